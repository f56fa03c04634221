/*
 * Per-frame callback for an animation driving an Animatable. It copies the frame into the
 * Animatable's internal state, then clamps the value to the Animatable's bounds. The listener is
 * notified on every frame. On an overshoot, the clamped value is stored first, the run is
 * cancelled, and the shared flag is set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.misc

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.updateState
import kotlin.jvm.internal.Ref

internal class AnimatableUpdateAction(
    private val animatable: Animatable<Any?, AnimationVector>,
    private val state: AnimationState<Any?, AnimationVector>,
    private val onChange: ((Animatable<Any?, AnimationVector>) -> Unit)?,
    private val changed: Ref.BooleanRef,
) : (AnimationScope<Any?, AnimationVector>) -> Unit {
    override fun invoke(animationScope: AnimationScope<Any?, AnimationVector>) {
        animationScope.updateState(animatable.internalState)
        val coercedValue = animatable.clampToBounds(animationScope.value)
        val isCoerced = coercedValue != animationScope.value
        if (isCoerced) {
            // Both states get the clamped value before the listener runs, so it sees the bound
            // rather than the overshoot.
            animatable.internalState.value = coercedValue
            state.value = coercedValue
            onChange?.invoke(animatable)
            animationScope.cancelAnimation()
            changed.element = true
        } else {
            onChange?.invoke(animatable)
        }
    }
}
