/*
 * A graphics-layer block that sets offscreen compositing, so the layer's content is drawn to a
 * buffer before it is composited.
 */
package app.ui.compose

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

class OffscreenCompositingLayer : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.compositingStrategy = CompositingStrategy.Offscreen
    }
}
