/*
 * Places two children in one row: the second child is pinned to the end edge, and the first is
 * centred within the width left over.
 */
package app.player.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

internal object EndAlignedMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // The buttons child is measured first, because its width decides how much room the centre
        // child gets.
        val buttons = measurables[1].measure(constraints.copy(minWidth = 0, minHeight = 0))
        val gapPx = 12.dp.roundToPx()
        // For example, with maxWidth 1000px, buttons 200px and a 24px gap (12dp at density 2), the
        // width is 776px. The coerce keeps it at 0 when the buttons fill the row.
        val centerMaxWidth = (constraints.maxWidth - buttons.width - gapPx).coerceAtLeast(0)
        val center = measurables[0].measure(
            constraints.copy(minWidth = 0, maxWidth = centerMaxWidth, minHeight = 0)
        )
        return layout(constraints.maxWidth, constraints.maxHeight) {
            // Continuing the example, a 400px centre child starts at (776 - 400) / 2 = 188px.
            center.placeRelative((centerMaxWidth - center.width) / 2, 0)
            buttons.placeRelative(constraints.maxWidth - buttons.width, 0)
        }
    }
}
