/*
 * Effect callback that pushes new start and end values, with the repeatable spec, into an infinite
 * transition's animation state. Both values are compared first, so updateValues is called only
 * when the start or the end value actually differs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.misc

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition

internal class TransitionStateUpdateAction(
    private val startValue: Float,
    private val transitionState: InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>,
    private val endValue: Float,
    private val animationSpec: InfiniteRepeatableSpec<Float>,
) : () -> Unit {
    override fun invoke() {
        if (startValue != transitionState.initialValue || endValue != transitionState.targetValue) {
            transitionState.updateValues(startValue, endValue, animationSpec)
        }
    }
}
