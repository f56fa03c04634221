package app.panorama

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope

/**
 * The offscreen strategy makes alpha and blending apply to the layer's composited content as a
 * whole.
 */
class OffscreenLayer : (ReusableGraphicsLayerScope) -> Unit {
    override fun invoke(scope: ReusableGraphicsLayerScope) {
        scope.compositingStrategy = CompositingStrategy.Offscreen
    }
}
