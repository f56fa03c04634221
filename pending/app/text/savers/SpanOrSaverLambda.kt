package app.text.savers

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.text.k

internal class SpanOrSaverLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(any: Any?): Any? {
        return when (kind) {
            0 -> k(any)
            else -> {
                // The item spans the full row, however many lanes the grid currently has.
                val scope = any as LazyGridItemSpanScope
                GridItemSpan(scope.maxLineSpan)
            }
        }
    }
}
