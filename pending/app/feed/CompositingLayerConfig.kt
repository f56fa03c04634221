/*
 * Forces offscreen compositing, so the layer's content is rendered into one buffer before being
 * drawn.
 */
package app.feed

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope

class CompositingLayerConfig : (ReusableGraphicsLayerScope) -> Unit {
    override fun invoke(it: ReusableGraphicsLayerScope) {
        it.compositingStrategy = CompositingStrategy.Offscreen
    }
}
