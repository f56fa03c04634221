package app.backdrop2

import androidx.compose.ui.graphics.ReusableGraphicsLayerScope

class AlphaLayerUpdate(
    private val alpha: Float,
) : (ReusableGraphicsLayerScope) -> Unit {
    override fun invoke(scope: ReusableGraphicsLayerScope) {
        // Fades the whole layer including children. 0 makes it invisible.
        scope.alpha = alpha
    }
}
