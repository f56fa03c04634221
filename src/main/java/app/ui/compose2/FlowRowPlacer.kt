/*
 * Places precomputed rows of placeables, each pushed toward the end edge of totalWidth, at the y
 * offset stored for that row in rowTops.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import java.util.ArrayList
import kotlin.math.roundToInt

/** Places each row end-aligned, with the spacing between items, at its precomputed top. */
class FlowRowPlacer(
    val rows: ArrayList<List<Placeable>>,
    val measureScope: MeasureScope,
    val horizontalGapPx: Float,
    val totalWidth: Int,
    val rowTops: ArrayList<Int>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placeScope: Placeable.PlacementScope) {
        rows.forEachIndexed { rowIndex, row ->
            val sizes = IntArray(row.size) { i ->
                row[i].width + if (i < row.lastIndex) horizontalGapPx.roundToInt() else 0
            }
            val positions = IntArray(row.size)
            with(Arrangement.End) { measureScope.arrange(totalWidth, sizes, measureScope.layoutDirection, positions) }
            for (i in row.indices) {
                with(placeScope) { row[i].place(positions[i], rowTops[rowIndex]) }
            }
        }
    }
}
