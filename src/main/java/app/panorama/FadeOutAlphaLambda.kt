/*
 * Fades a graphics layer out as a distance grows, or keeps it fully opaque.
 */
package app.panorama

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

internal class FadeOutAlphaLambda(
    private val isFading: Boolean,
    private val distanceProvider: () -> Number,
    private val density: Density
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = if (isFading) {
            val fadeDistance = with(density) { 380.dp.toPx() }
            // For example, a distance of half the 380dp width in pixels gives 0.5 and so alpha
            // 0.5, and any distance of 380dp or more ends at alpha 0.
            val fade = distanceProvider().toFloat() / fadeDistance
            (1f - fade).coerceAtLeast(0f)
        } else {
            1f
        }
    }
}
