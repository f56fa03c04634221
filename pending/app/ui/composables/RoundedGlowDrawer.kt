/*
 * Paints a rounded background in the surface colour, then lays a radial glow over it with the same
 * corner radius. An instance is passed wherever a DrawScope lambda is expected. Its inputs are
 * fixed at construction, and size-dependent values are worked out again on every draw.
 */
package app.ui.composables

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import feed.OffsetProvider2

internal class RoundedGlowDrawer(
    private val shape: OffsetProvider2,
    private val cornerRadius: Dp,
    private val color: Color,
    private val pressed: Boolean,
    private val centerProvider: (Size) -> Offset,
    private val glowRadius: Dp
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        with(scope) {
            val radius = cornerRadius.toPx()
            drawRoundRect(
                color = shape.surfaceColor,
                cornerRadius = CornerRadius(radius, radius)
            )
            // Pressed takes priority over theme: a pressed card always glows at 0.04, while an
            // unpressed one gets 0.20 on dark surfaces and 0.13 on light ones.
            val alpha = when {
                pressed -> 0.04f
                shape.isDark -> 0.20f
                else -> 0.13f
            }
            // The gradient fades from that alpha to fully transparent, so the glow adds no tint
            // beyond glowRadiusPx from the centre.
            val glowColors = listOf(
                color.copy(alpha = alpha),
                color.copy(alpha = 0.0f)
            )
            val size = scope.size
            // centerProvider gets the current draw size, so the glow centre can follow layout
            // changes instead of being a fixed point.
            val center = centerProvider(size)
            val glowRadiusPx = glowRadius.toPx()
            val brush = Brush.radialGradient(
                colors = glowColors,
                center = center,
                radius = glowRadiusPx
            )
            val topCornerRadius = cornerRadius.toPx()
            drawRoundRect(
                brush = brush,
                cornerRadius = CornerRadius(topCornerRadius, topCornerRadius)
            )
        }
    }
}
