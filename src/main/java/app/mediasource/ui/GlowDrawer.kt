/*
 * Draws a card background as two stacked rounded rectangles with the same corners. The first is a
 * solid surface fill. The second is a radial glow in the given color that fades to transparent at
 * glowRadius. Dp values are turned into pixels with the DrawScope's density on each draw, and
 * centerProvider picks the glow center from the current size.
 */
package app.mediasource.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import app.panorama.ColorScheme

internal class GlowDrawer(
    private val style: ColorScheme,
    private val cornerRadius: Dp,
    private val color: Color,
    private val highlighted: Boolean,
    private val centerProvider: (Size) -> Offset,
    private val glowRadius: Dp
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        val cornerPx = with(drawScope) { cornerRadius.toPx() }
        drawScope.drawRoundRect(
            color = style.surface,
            cornerRadius = CornerRadius(cornerPx, cornerPx)
        )

        // A highlighted card gets the faintest glow, alpha 0.04. Otherwise dark schemes get 0.20
        // and light schemes get 0.13.
        val intensity = if (highlighted) 0.04f else if (style.isDark) 0.20f else 0.13f
        val brush = Brush.radialGradient(
            colors = listOf(
                color.copy(alpha = intensity),
                color.copy(alpha = 0f)
            ),
            center = centerProvider(drawScope.size),
            radius = with(drawScope) { glowRadius.toPx() }
        )
        drawScope.drawRoundRect(
            brush = brush,
            cornerRadius = CornerRadius(cornerPx, cornerPx)
        )
    }
}
