/*
 * Places rows of already measured items, packing each row against the end edge of width with
 * Arrangement.End under the current layout direction. Row i is placed at the vertical offset
 * rowOffsets[i], so rowOffsets needs at least one entry per row.
 */
package app.lambda

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp

class FlowRowPlacer(
    val rows: ArrayList<List<Placeable>>,
    val measureScope: MeasureScope,
    val spacing: Float,
    val width: Int,
    val rowOffsets: ArrayList<Int>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        val rows = this.rows
        val rowCount = rows.size
        for (i in 0 until rowCount) {
            val row = rows[i]
            val itemCount = row.size
            // Item widths, with spacing added after every item except the last
            val sizes = IntArray(itemCount)
            for (j in 0 until itemCount) {
                // spacing is taken as dp and converted to pixels through measureScope, e.g. 8 dp
                // at density 2 adds 16 px to that item's slot.
                sizes[j] = row[j].width + if (j < row.lastIndex) with(measureScope) { Dp(spacing).roundToPx() } else 0
            }
            val positions = IntArray(itemCount)
            val layoutDirection = measureScope.layoutDirection
            with(Arrangement.End) {
                // arrange fills positions with each slot's start x, so the spacing folded into
                // sizes becomes the gap between neighboring items.
                measureScope.arrange(width, sizes, layoutDirection, positions)
            }
            val placeCount = row.size
            for (j in 0 until placeCount) {
                with(scope) {
                    row[j].place(positions[j], rowOffsets[i])
                }
            }
        }
    }
}
