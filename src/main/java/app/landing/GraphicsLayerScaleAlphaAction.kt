/*
 * Applies a uniform scale from a state value and lowers alpha while a flag is set, read on each
 * layer update.
 */
package app.landing

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerScaleAlphaAction(
    private val scaleState: State<Number>,
    private val isDimmed: MutableState<Boolean>
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(scope: GraphicsLayerScope) {
        scope.scaleX = scaleState.value.toFloat()
        scope.scaleY = scaleState.value.toFloat()
        // A dimmed layer draws at 86 percent opacity and an undimmed one at full opacity.
        scope.alpha = if (isDimmed.value) 0.86f else 1f
    }
}
