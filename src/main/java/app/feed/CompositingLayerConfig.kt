/*
 * Forces offscreen compositing, so the layer's content is rendered into one buffer before being
 * drawn.
 */
package app.feed

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

class CompositingLayerConfig : (GraphicsLayerScope) -> Unit {
    override fun invoke(it: GraphicsLayerScope) {
        it.compositingStrategy = CompositingStrategy.Offscreen
    }
}
