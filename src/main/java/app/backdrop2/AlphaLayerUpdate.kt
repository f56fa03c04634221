/*
 * On each layer update, sets the graphics layer's alpha to the fixed value given at construction.
 */
package app.backdrop2

import androidx.compose.ui.graphics.GraphicsLayerScope

class AlphaLayerUpdate(
    private val alpha: Float,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = alpha
    }
}
