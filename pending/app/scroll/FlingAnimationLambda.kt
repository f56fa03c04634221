/*
 * Per-frame callback of a fling animation. It scrolls by the change in animated value since the
 * previous frame and records the frame's value and velocity into shared refs. It stops the fling
 * early when the scroll cannot absorb the movement.
 */
package app.scroll

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.DefaultFlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.jvm.internal.Ref
import kotlin.math.abs

internal class FlingAnimationLambda(
  private val lastValue: Ref.FloatRef,
  private val reverseScope: ScrollScope,
  private val velocity: Ref.FloatRef,
  private val flingBehavior: DefaultFlingBehavior,
) : (AnimationScope<Float, AnimationVector1D>) -> Unit {
  override fun invoke(animationScope: AnimationScope<Float, AnimationVector1D>) {
    val precision = 0.5f
    // For example, if the value goes from 100 to 120, this frame scrolls by 20.
    val delta = animationScope.value - lastValue.element
    val consumed = reverseScope.scrollBy(delta)
    lastValue.element = animationScope.value
    velocity.element = animationScope.velocity
    // Cancels when more than half a pixel was left unconsumed, for example 20 requested and 12
    // consumed, as happens at a scroll edge.
    if (abs(delta - consumed) > precision) {
      animationScope.cancelAnimation()
    }
    // The cycle count is incremented even on the frame that cancels the animation.
    flingBehavior.lastAnimationCycleCount++
  }
}
