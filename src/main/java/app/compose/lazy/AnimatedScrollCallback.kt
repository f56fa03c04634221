/*
 * Turns each animation frame's running value into a small scroll of a lazy layout. The velocity
 * field acts as the signed total distance, and the shared float ref carries the amount already
 * requested from one frame to the next.
 */
package app.compose.lazy

import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import kotlin.jvm.internal.Ref

/** Animation frame callback that scrolls a lazy list by the animated value, capped at the target distance. */
class AnimatedScrollCallback(
    private val velocity: Float,
    private val remainingScroll: Ref.FloatRef,
    private val scrollScope: LazyLayoutScrollScope,
) : (AnimationScope<Float, *>) -> Unit {
    override fun invoke(frame: AnimationScope<Float, *>) {
        val scrollThisFrame = when {
            velocity > 0f -> frame.value.coerceAtMost(velocity)
            velocity < 0f -> frame.value.coerceAtLeast(velocity)
            else -> 0f
        }
        val delta = scrollThisFrame - remainingScroll.element
        val consumedScroll = scrollScope.scrollBy(delta)
        // The animation stops once the layout refuses part of the delta or the cap is reached. For
        // example, with cap 100, frame value 120 and ref 80, the value is clamped to 100, the
        // delta is 20, and the animation is then cancelled.
        if (consumedScroll != delta || scrollThisFrame != frame.value) {
            frame.cancelAnimation()
        }
        remainingScroll.element += delta
    }
}
