/*
 * Runs on each fling animation frame. It scrolls by the change in the animated value since the
 * previous frame, stores that value and the velocity for the next frame, and counts the frame on
 * the fling behavior.
 */
package gesture

import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.gestures.DefaultFlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class FlingAnimationCallback(
    val previousValue: Ref.FloatRef,
    val scrollLogic: ScrollScope,
    val velocityRef: Ref.FloatRef,
    val flingBehavior: DefaultFlingBehavior
) : (AnimationScope<Float, *>) -> Unit {
    override fun invoke(animationScope: AnimationScope<Float, *>) {
        val slope = animationScope.value - previousValue.element
        val scrollBy = scrollLogic.scrollBy(slope)
        previousValue.element = animationScope.value
        velocityRef.element = animationScope.velocity
        // Stop the fling once the scroll no longer consumes the delta.
        if (abs(slope - scrollBy) > 0.5f) {
            animationScope.cancelAnimation()
        }
        flingBehavior.lastAnimationCycleCount = flingBehavior.lastAnimationCycleCount + 1
    }
}
