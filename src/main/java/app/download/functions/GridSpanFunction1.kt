package app.download.functions

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.sqlite.SQLiteStatement

/**
 * Generic one-argument adapter with three behaviours selected by [mode]:
 *
 * - [MODE_ROOM_STEP]: steps the [SQLiteStatement] once and returns the result.
 * - [MODE_SPAN_FULL]: returns a [GridItemSpan] covering the scope's
 *   `maxLineSpan`, so the item spans every column of the grid.
 * - any other mode: sets the graphics layer's compositing strategy to
 *   [CompositingStrategy.Offscreen].
 */
class GridSpanFunction1(private val mode: Int) : Function1<Any, Any> {

    override fun invoke(p0: Any): Any = when (mode) {
        // step() runs once and returns true if a row is available, false when the result is empty
        // or finished.
        MODE_ROOM_STEP -> (p0 as SQLiteStatement).step()
        MODE_SPAN_FULL -> {
            val scope = p0 as LazyGridItemSpanScope
            // maxLineSpan is the column count, so in a 3-column grid the span is 3 and the item
            // fills the whole row.
            GridItemSpan(scope.maxLineSpan)
        }
        else -> {
            val scope = p0 as GraphicsLayerScope
            // Offscreen draws the content into its own buffer first, so effects such as alpha
            // apply to it as one layer.
            scope.compositingStrategy = CompositingStrategy.Offscreen
            Unit
        }
    }

    private companion object {
        /**
         * Modes 2 and above use the compositing branch.
         */
        private const val MODE_ROOM_STEP = 0
        private const val MODE_SPAN_FULL = 1
    }
}
