/*
 * Graphics layer block that mirrors content top to bottom by scaling Y by -1.
 */
package app.ui.compose

import androidx.compose.ui.graphics.GraphicsLayerScope

internal class FlipVerticalLayer : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.scaleY = -1f
    }
}
