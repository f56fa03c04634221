/*
 * Graphics-layer block that shifts content sideways and scales it uniformly, reading the
 * Animatable's current value each time the block runs.
 */
package app.home2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

/** 按宽度比例横移，并随动画值缩放。 */
internal class AnimatedLayerBlock(
    private val translationFactor: Float,
    private val scaleAnimation: Animatable<Float, AnimationVector1D>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphics: GraphicsLayerScope) {
        // With factor 1 on a 400px-wide layer this shifts by 184px; negative factors shift left.
        graphics.translationX = graphics.size.width * translationFactor * 0.46f
        graphics.scaleX = scaleAnimation.value
        graphics.scaleY = scaleAnimation.value
        // The pivot sits slightly above centre.
        graphics.transformOrigin = TransformOrigin(0.5f, 0.45f)
    }
}
