package app.home2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal class AnimateExpandedAction(
    private val expanded: Boolean,
    private val expandedKeys: SelectedKeys,
    private val key: String,
    private val animatable: Animatable<Float, AnimationVector1D>
) {
    /**
     * Does nothing when already expanded. The key is recorded before the 500 ms animation to 1, so
     * it stays marked even if the animation is cancelled.
     */
    suspend fun invoke() {

        if (!expanded) {
            expandedKeys.keys.add(key)
            animatable.animateTo(
                targetValue = 1.0f,
                animationSpec = androidx.compose.animation.core.tween(
                    durationMillis = 500,
                    easing = standardEasing
                )
            )
        }
    }

}
