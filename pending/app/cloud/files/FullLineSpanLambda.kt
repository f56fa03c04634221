package app.cloud.files

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import kotlin.time.b

// kind 0: span the whole line of the grid; other kinds map a character
class FullLineSpanLambda(private val kind: Int) : (Any?) -> Any? {
    /**
     * For kind 0, p1 must be a LazyGridItemSpanScope, and for other kinds a Char. Any other type
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
            }
            else -> {
                (p1 as Char).b()
            }
        }
    }
}
