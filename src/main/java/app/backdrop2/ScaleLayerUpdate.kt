package app.backdrop2

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * On each layer update, scales the graphics layer uniformly by setting both axes to one fixed
 * factor.
 */
class ScaleLayerUpdate(
    private val scale: Float,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.scaleX = scale
        scope.scaleY = scale
    }
}
