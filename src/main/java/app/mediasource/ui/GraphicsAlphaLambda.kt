package app.mediasource.ui

import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsAlphaLambda(private val dimmed: Boolean) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(p1: GraphicsLayerScope) {
        // Dimmed content draws at 70% opacity, otherwise it is fully opaque.
        p1.alpha = if (dimmed) 0.7f else 1.0f
    }
}
