/*
 * Graphics layer block that fades content in and slides it upward as progress passes
 * startProgress, finishing 0.48 progress units later. The large variant uses a shorter slide and
 * also scales down from 106% toward the bottom-left corner.
 */
package app.home2

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

class FadeSlideLayer(
    val progress: Float,
    val startProgress: Float,
    val large: Boolean
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        // For example, progress 0.5 with start 0.26 gives p = 0.5, eased 0.5 and half opacity.
        val p = ((progress - startProgress) / 0.48f).coerceIn(0f, 1f)
        // Smoothstep easing of the clamped progress.
        val eased = p * p * (3f - 2f * p)
        val inv = 1f - eased
        scope.alpha = eased
        scope.translationY = (if (large) 6f else 14f) * scope.density * inv
        if (large) {
            scope.scaleX = 1f + inv * 0.06f
            scope.scaleY = scope.scaleX
            scope.transformOrigin = TransformOrigin(0f, 1f)
        }
    }
}
