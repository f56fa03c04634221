/*
 * Pushes new start and end values and a repeatable spec into one animation state of an infinite
 * transition.
 */
package app.animation

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition

class UpdateTransitionValues(
    private val initialValue: Float,
    private val state: InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>,
    private val targetValue: Float,
    private val spec: InfiniteRepeatableSpec<Float>,
) : () -> Unit {
    override fun invoke() {
        // updateValues runs only when the initial or target value has changed. A new spec on its
        // own, with both values equal, is not applied.
        if (initialValue != state.initialValue || targetValue != state.targetValue) {
            state.updateValues(
                initialValue,
                targetValue,
                spec,
            )
        }
    }
}
