package app.compose2

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Makes a grid item span two columns.
class FullSpanItemSpan : (LazyGridItemSpanScope) -> GridItemSpan {

    /**
     * This always returns 2, whatever scope.maxLineSpan is, so it fills a whole line only in a
     * two-column grid.
     */
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(2)
    }
}
