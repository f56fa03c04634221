/*
 * Function object whose behavior depends on kind. Kind 0 only type-checks a Boolean argument and
 * returns Unit; any other kind returns a span covering the grid's whole line.
 */
package app.ui.widget

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class GridSpanFunction(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(gridScope: Any?): Any? {
        // A wrong argument type throws ClassCastException. With four columns, maxLineSpan is 4, so
        // the item fills its row.
        return when (kind) {
            0 -> {
                gridScope as Boolean
                Unit
            }
            else -> {
                gridScope as LazyGridItemSpanScope
                GridItemSpan(gridScope.maxLineSpan)
            }
        }
    }
}
