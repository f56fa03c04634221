package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntRect
import app.mediasource.ui.ItemPlacer
import kotlinx.coroutines.CoroutineScope

/**
 * Lays the server cards out in equal columns. Children come in ids order with the add card last;
 * cells follow orderedIds, and the add card always takes the cell after the last server.
 */
class ServerGridMeasurePolicy(
    private val columns: Int,
    private val ids: List<String>,
    private val orderedIds: List<String>,
    private val cardBounds: MutableMap<String, IntRect>,
    private val scope: CoroutineScope,
    private val draggedId: MutableState<String?>,
    private val dragStart: MutableState<Offset>,
    private val dragDelta: MutableState<Offset>,
    private val cardOffsets: MutableMap<String, Animatable<Offset, AnimationVector2D>>,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val gap = spacing.roundToPx()
        val width = constraints.maxWidth
        // With width 1000, 3 columns and a 36px gap each cell is (1000 - 72) / 3 = 309.
        val cell = ((width - (columns - 1) * gap) / columns).coerceAtLeast(0)
        val placeables = measurables.mapTo(ArrayList()) { it.measure(Constraints(minWidth = cell, maxWidth = cell)) }
        val indexById = ids.withIndex().associate { (index, id) -> id to index }
        val order = orderedIds.mapNotNull { indexById[it] } + placeables.lastIndex
        val rows = order.chunked(columns)
        val rowHeights = rows.mapTo(ArrayList()) { row -> row.maxOf { placeables[it].height } }
        // Gaps fall only between rows.
        val height = (rows.size - 1).coerceAtLeast(0) * gap + rowHeights.sum()
        return layout(
            width,
            height,
            placementBlock = ItemPlacer(
                rows, cardBounds, ArrayList(ids), rowHeights, gap, placeables, cell, this, width, scope,
                draggedId, dragStart, dragDelta, cardOffsets,
            ),
        )
    }
}
