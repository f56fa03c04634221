/*
 * Draws a soft radial glow centered in the drawn area: a circle of 320dp radius filled with a
 * gradient from the glow color at 13% alpha to transparent. Instances are plain functions over
 * DrawScope, so they can be passed directly to drawBehind.
 */
package app.home.screen

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal class RadialGlowDraw(
    private val glowColor: Color
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(glowColor.copy(alpha = RadialGlowAlpha), Color.Transparent),
                center = drawScope.center,
                radius = with(drawScope) { RadialGlowRadiusDp.dp.toPx() }
            ),
            radius = with(drawScope) { RadialGlowRadiusDp.dp.toPx() },
            center = drawScope.center
        )
    }

    private companion object {
        private const val RadialGlowAlpha = 0.13f
        private const val RadialGlowRadiusDp = 320f
    }
}
