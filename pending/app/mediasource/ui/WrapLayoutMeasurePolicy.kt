/*
 * Lays children out in a grid of equal-width columns whose order comes from an id list rather than
 * child order. Each id in mediaServerIconManager is mapped to its position in
 * serverTypeContentDescription. The last measurable is always appended. Rows are chunked by column
 * count, and each row's height is its tallest child. Placement, and the state it needs, is handed
 * to WrapLayoutPlacement.
 */
package app.mediasource.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope

class WrapLayoutMeasurePolicy(
    val columns: Int,
    val serverTypeContentDescription: ArrayList<String>,
    val mediaServerIconManager: List<String>,
    val categoryMap: Map<String, Int>,
    val onContentAvailable: CoroutineScope,
    val onLinkClick: MutableState<Int>,
    val onNewServer: MutableState<String?>,
    val onRefresh: MutableState<String?>,
    val mediaServerFolderStates: MutableState<Boolean>,
    val itemPositions: Map<String, Dp>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val spacing = itemSpacing.roundToPx()
        val maxWidth = constraints.maxWidth
        // Example: maxWidth 1000px, 3 columns and 16px spacing give (1000 - 32) / 3 = 322px after
        // integer division. The result is clamped to 0 when spacing exceeds the width.
        val width = ((maxWidth - (columns - 1) * spacing) / columns).coerceAtLeast(0)
        val placeables = measurables.map { item ->
            item.measure(Constraints(minWidth = width, maxWidth = width))
        }
        // If an id repeats, associate keeps its last index.
        val indexById = serverTypeContentDescription.withIndex().associate { (index, id) -> id to index }
        // Known items in the requested order, followed by the last measurable
        val ordered = mediaServerIconManager.mapNotNull { id -> indexById[id] } + placeables.lastIndex
        // The final row may be short; 5 entries in 2 columns give rows of 2, 2 and 1.
        val rows = ordered.chunked(columns)
        val rowHeights = rows.map { row ->
            row.maxOf { index -> placeables[index].height }
        }
        // Spacing sits only between rows; heights 100, 120 and 80 with 16px spacing give 2 * 16 +
        // 300 = 332.
        val height = (rows.size - 1).coerceAtLeast(0) * spacing + rowHeights.sum()
        return layout(
            maxWidth,
            height,
            placementBlock = WrapLayoutPlacement(
                rows,
                categoryMap,
                serverTypeContentDescription,
                rowHeights,
                spacing,
                placeables,
                width,
                this,
                maxWidth,
                onContentAvailable,
                onLinkClick,
                onNewServer,
                onRefresh,
                itemPositions,
            ),
        )
    }
}
