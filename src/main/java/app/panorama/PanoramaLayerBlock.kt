package app.panorama

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import kotlin.math.max

private class PanoramaLayerBlock(
    private val scaleProvider: () -> Float,
    private val translationProvider: () -> Float
) : (GraphicsLayerScope) -> Unit {
    /**
     * Negative amounts are clamped to zero, so the layer never shrinks.
     */
    override fun invoke(scope: GraphicsLayerScope) {
        // Grows the layer so its height gains the provided amount, anchored at the top edge.
        val heightScale = (scope.size.height + max(0f, scaleProvider())) / scope.size.height
        // Both axes use the height factor: height 400 plus 100 gives 1.25.
        scope.scaleX = heightScale
        scope.scaleY = heightScale
        scope.translationY = translationProvider() * 0.45f
        scope.transformOrigin = TransformOrigin(pivotFractionX = 0.5f, pivotFractionY = 0f)
    }
}
