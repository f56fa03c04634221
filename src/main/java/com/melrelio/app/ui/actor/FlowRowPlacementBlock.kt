/*
 * Places the measured rows from top to bottom and each row's children from left to right. It steps
 * across by child width plus the horizontal gap, and down by the tallest child plus the vertical
 * gap.
 */
package com.melrelio.app.ui.actor

import androidx.compose.ui.layout.Placeable

internal class FlowRowPlacementBlock(
    private val rows: List<List<Placeable>>,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        var y = 0
        rows.forEach { row ->
            val rowHeight = row.maxOfOrNull { it.height } ?: 0
            var x = 0
            row.forEach { placeable ->
                with(scope) { placeable.placeRelative(x, y) }
                x += placeable.width + horizontalSpacing
            }
            y += rowHeight + verticalSpacing
        }
    }
}
