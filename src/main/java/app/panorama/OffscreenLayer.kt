/*
 * Graphics-layer lambda that forces offscreen compositing, so the layer renders into its own
 * buffer before it is drawn.
 */
package app.panorama

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

class OffscreenLayer : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.compositingStrategy = CompositingStrategy.Offscreen
    }
}
