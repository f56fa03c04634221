/*
 * Measures every child once, groups the children into rows greedily, then sizes the layout and
 * passes the rows to FlowRowPlacementBlock. Width fills a bounded maximum, or else takes the
 * widest row, and height is the row heights plus the gaps between rows.
 */
package com.melrelio.app.ui.actor

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * A small self-contained flow layout: children are placed in rows,
 * wrapping to a new row when the next child would exceed the maximum width.
 */
internal class FlowRowMeasurePolicy(
    private val horizontalSpacing: Dp,
    private val verticalSpacing: Dp
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val horizontalSpacingPx = horizontalSpacing.roundToPx()
        val verticalSpacingPx = verticalSpacing.roundToPx()
        val maxWidth = constraints.maxWidth
        // Dropping the minimums lets children take their natural size instead of being stretched
        // to the parent's minimum.
        val childConstraints = constraints.copy(minWidth = 0, minHeight = 0)

        val rows = mutableListOf<List<Placeable>>()
        var currentRow = mutableListOf<Placeable>()
        var currentRowWidth = 0

        measurables.forEach { measurable ->
            val placeable = measurable.measure(childConstraints)
            val itemWidth = placeable.width
            // Spacing goes only between items, so the first item in a row adds just its own width.
            val nextRowWidth = if (currentRow.isEmpty()) {
                itemWidth
            } else {
                currentRowWidth + horizontalSpacingPx + itemWidth
            }

            // Example with maxWidth 100, spacing 8 and widths 40, 40, 30: 40+8+40=88 fits, but
            // 88+8+30=126 wraps, giving rows [40,40] and [30]. A lone item wider than maxWidth
            // still gets a row of its own.
            if (currentRow.isNotEmpty() && nextRowWidth > maxWidth) {
                rows += currentRow
                currentRow = mutableListOf(placeable)
                currentRowWidth = itemWidth
            } else {
                if (currentRow.isNotEmpty()) {
                    currentRowWidth += horizontalSpacingPx
                }
                currentRow += placeable
                currentRowWidth += itemWidth
            }
        }
        if (currentRow.isNotEmpty()) rows += currentRow

        val rowHeights = rows.map { row -> row.maxOfOrNull { it.height } ?: 0 }
        // There is one gap fewer than there are rows, and coerceAtLeast keeps an empty layout at
        // zero height instead of a negative one.
        val totalHeight = rowHeights.sum() + (verticalSpacingPx * (rows.size - 1).coerceAtLeast(0))
        val actualWidth = if (constraints.hasBoundedWidth) {
            maxWidth
        } else {
            rows.maxOfOrNull { row ->
                row.sumOf { it.width } + (horizontalSpacingPx * (row.size - 1).coerceAtLeast(0))
            } ?: 0
        }

        return layout(
            width = actualWidth.coerceIn(constraints.minWidth, constraints.maxWidth),
            height = totalHeight,
            placementBlock = FlowRowPlacementBlock(rows, horizontalSpacingPx, verticalSpacingPx)
        )
    }
}
