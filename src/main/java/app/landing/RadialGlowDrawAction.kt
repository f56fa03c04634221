/*
 * Paints one glow from each palette colour, fading to transparent, with centres at fixed fractions
 * of the width on the top edge.
 */
package app.landing

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * Draws two faint radial glows centred on the top edge.
 */
class RadialGlowDrawAction(
    private val palette: ThemeColors
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        val colors = listOf(
            palette.glowColor.copy(alpha = 0.16f),
            Color.Transparent
        )
        // On a 1000 px wide scope the first centre sits at x 250 and the second at x 800.
        val l = Offset(scope.size.width * 0.25f, 0f)
        val f = 380.dp
        // Dp is converted to pixels through the scope's density, so the glow keeps the same
        // physical size on every screen.
        val radius = with(scope) { f.toPx() }
        val gradient = Brush.radialGradient(colors = colors, center = l, radius = radius)
        val l1 = Offset(scope.size.width * 0.25f, 0f)
        // The circle's radius equals the gradient radius, so the colour reaches full transparency
        // exactly at the circle's edge.
        scope.drawCircle(gradient, with(scope) { f.toPx() }, l1)
        val colors1 = listOf(
            palette.accentColor.copy(alpha = 0.12f),
            Color.Transparent
        )
        // The centre lies on y 0, so only the lower half of each circle falls within the scope's
        // height.
        val l2 = Offset(scope.size.width * 0.8f, 0f)
        val f1 = 340.dp
        val radius1 = with(scope) { f1.toPx() }
        val gradient1 = Brush.radialGradient(colors = colors1, center = l2, radius = radius1)
        val l4 = Offset(scope.size.width * 0.8f, 0f)
        scope.drawCircle(gradient1, with(scope) { f1.toPx() }, l4)
    }
}
