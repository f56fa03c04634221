/*
 * Runs on each fling animation frame. It scrolls by the change in the animated value since the
 * previous frame and stores the new value and velocity in the shared refs. It also increments the
 * fling behavior's cycle count.
 */
package app.ui.gesture

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.DefaultFlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Krok animacji rzutu: przewija o przyrost wartości i przerywa animację,
 * gdy przewinięcie nie zostało w całości zużyte.
 */
class FlingAnimationCallback(
    @JvmField val lastValue: Ref.FloatRef,
    @JvmField val reverseScope: ScrollScope,
    @JvmField val velocity: Ref.FloatRef,
    @JvmField val flingBehavior: DefaultFlingBehavior,
) : (AnimationScope<Float, AnimationVector1D>) -> Unit {

    override fun invoke(p1: AnimationScope<Float, AnimationVector1D>) {
        val delta = p1.value - lastValue.element
        val consumed = reverseScope.scrollBy(delta)
        lastValue.element = p1.value
        velocity.element = p1.velocity
        // If more than half a pixel of the delta was not consumed, the scroll could not absorb it
        // and the fling stops. For example, a delta of 12 with 4 consumed cancels.
        if (abs(delta - consumed) > 0.5f) p1.cancelAnimation()
        flingBehavior.lastAnimationCycleCount = flingBehavior.lastAnimationCycleCount + 1
    }
}
