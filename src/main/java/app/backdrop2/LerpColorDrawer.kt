package app.backdrop2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.lerp

/**
 * Fills the draw area with a color blended linearly between startColor and endColor. A fraction of
 * 0 gives startColor, 1 gives endColor and 0.5 the midpoint.
 */
class LerpColorDrawer(
    private val fraction: Float,
    private val startColor: Color,
    private val endColor: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawRect(lerp(startColor, endColor, fraction))
    }
}
