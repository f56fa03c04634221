/*
 * Draws five vertical lines, 0.8 dp wide, spread evenly across the canvas. Each line is centred
 * vertically, and its length is a fixed fraction of the height.
 */
package com.melrelio.app.ui.player

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

private class EqualizerBarsDrawer(private val color: Color) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val width = scope.size.width
        val height = scope.size.height
        listOf(0.35f, 0.8f, 1f, 0.55f, 0.3f).forEachIndexed { index, value ->
            val x = width * (index + 0.5f) / 5
            scope.drawLine(
                color,
                Offset(x, height * (1f - value) / 2),
                Offset(x, height * (1f + value) / 2),
                with(scope) { 0.8.dp.toPx() },
            )
        }
    }
}
