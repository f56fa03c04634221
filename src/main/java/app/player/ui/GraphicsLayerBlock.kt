/*
 * Applies animated alpha and a vertical offset to a graphics layer.
 */
package app.player.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp

class GraphicsLayerBlock(
    private val alphaState: State<Float>,
    private val offsetState: State<Dp>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.alpha = alphaState.value
        // translationY is in pixels, so the Dp offset is multiplied by density; 8dp at density 2
        // moves 16px.
        graphicsLayer.translationY = graphicsLayer.density * offsetState.value.value
    }
}
