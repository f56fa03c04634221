/*
 * Runs once per animation frame for an Animatable: it copies the frame into the animatable's
 * internal state, clamps the value to the animatable's bounds and passes the animatable to the
 * optional onChange callback.
 */
package app.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.updateState
import kotlin.jvm.internal.Ref

class AnimatableUpdate<T, V : AnimationVector>(
    private val animatable: Animatable<T, V>,
    private val state: AnimationState<T, V>,
    private val onChange: ((Animatable<T, V>) -> Unit)?,
    private val clamped: Ref.BooleanRef,
) : (AnimationScope<T, V>) -> Unit {
    override fun invoke(scope: AnimationScope<T, V>) {
        scope.updateState(animatable.internalState)
        val newValue = animatable.clampToBounds(scope.value)
        // A value outside the bounds is replaced by the clamped value in both states before
        // onChange sees it. The run is then cancelled and the shared clamped flag is set.
        if (newValue != scope.value) {
            animatable.internalState.value = newValue
            state.value = newValue
            onChange?.invoke(animatable)
            scope.cancelAnimation()
            clamped.element = true
        } else {
            onChange?.invoke(animatable)
        }
    }
}
