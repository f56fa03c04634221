/*
 * Graphics layer block that forces offscreen compositing, so the layer is rendered into its own
 * buffer before being drawn.
 */
package app.home2

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

class CompositingLayerSetter : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.compositingStrategy = CompositingStrategy.Offscreen
    }
}
