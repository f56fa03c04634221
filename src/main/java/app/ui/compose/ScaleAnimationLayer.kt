/*
 * A graphics-layer block that scales evenly on both axes from a numeric animated state.
 */
package app.ui.compose

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class ScaleAnimationLayer(val scaleState: State<*>) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        // A state value of 0 gives 1.0 and 1 gives 1.05; a value that is not a Number throws.
        scope.scaleX = (scaleState.value as Number).toFloat() * 0.05f + 1.0f
        scope.scaleY = scope.scaleX
    }
}
