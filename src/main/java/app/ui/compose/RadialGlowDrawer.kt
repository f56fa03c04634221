/*
 * Paints a glow that fades from the given color to transparent within a 360 by 240dp box, centered
 * horizontally and starting 40dp above the top edge.
 */
package app.ui.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class RadialGlowDrawer(private val color: Color) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) = with(drawScope) {
        val glowWidth = 360.dp.toPx()
        val glowHeight = 240.dp.toPx()
        val topLeft = Offset((drawScope.size.width - glowWidth) / 2f, -40.dp.toPx())
        // The 170dp radius exceeds the box's 120dp half height, so the top and bottom edges cut
        // the gradient before it fully fades, while the sides at 180dp fall just past it.
        drawScope.drawRect(
            brush = Brush.radialGradient(
                colors = listOf(color, color.copy(alpha = 0f)),
                center = topLeft + Offset(glowWidth / 2f, glowHeight / 2f),
                radius = 170.dp.toPx()
            ),
            topLeft = topLeft,
            size = Size(glowWidth, glowHeight)
        )
    }
}
