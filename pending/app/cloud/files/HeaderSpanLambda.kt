package app.cloud.files

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import kotlin.time.c

// kind 0: span the whole line of the grid; other kinds map a character
class HeaderSpanLambda(private val kind: Int) : (Any?) -> Any? {
    /**
     * Kind 0 needs a LazyGridItemSpanScope and fills the whole line. Other kinds need a Char.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
            }
            else -> {
                (p1 as Char).c()
            }
        }
    }
}
