package app.backdrop2

import androidx.compose.ui.graphics.ReusableGraphicsLayerScope

class ScaleLayerUpdate(
    private val scale: Float,
) : (ReusableGraphicsLayerScope) -> Unit {
    override fun invoke(scope: ReusableGraphicsLayerScope) {
        // The same factor on both axes keeps the aspect ratio. 1 means unchanged size.
        scope.scaleX = scale
        scope.scaleY = scale
    }
}
