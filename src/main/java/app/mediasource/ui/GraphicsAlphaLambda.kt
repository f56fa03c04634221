/*
 * Sets a graphics layer's alpha to 0.7 when dimmed, otherwise fully opaque.
 */
package app.mediasource.ui

import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsAlphaLambda(private val dimmed: Boolean) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        graphicsLayerScope.alpha = if (dimmed) 0.7f else 1.0f
    }
}
