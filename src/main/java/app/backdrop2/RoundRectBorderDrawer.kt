/*
 * Strokes a rounded-rectangle border in the given color across the full draw area, with a 0.5 dp
 * line converted to pixels by density.
 */
package app.backdrop2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class RoundRectBorderDrawer(
    private val color: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // Half the height gives a pill-shaped outline.
        val radius = scope.size.height / 2f
        val stroke = Stroke(width = with(scope) { 0.5.dp.toPx() })

        // The corner radius is half the height, so a 100 by 40 px area gets 20 px corners whose
        // arcs span its whole short side.
        scope.drawRoundRect(
            color = color,
            cornerRadius = CornerRadius(radius),
            style = stroke,
        )
    }
}
