/*
 * Runs once per frame of a fling animation. It clamps the animated value to maxDistance in that
 * value's sign direction and scrolls by the difference from what was already consumed. It cancels
 * the animation when the scroll falls short or the clamp is hit. consumedDelta is shared across
 * frames and must start at zero.
 */
package app.compose.lazy

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import kotlin.jvm.internal.Ref

internal class FlingScrollAction(
	private val maxDistance: Float,
	private val consumedDelta: Ref.FloatRef,
	private val scrollScope: LazyLayoutScrollScope
) : ((AnimationScope<Float, AnimationVector1D>) -> Unit) {

	override fun invoke(scope: AnimationScope<Float, AnimationVector1D>) {
		// For example, with maxDistance 100 and a value of 120, newValue becomes 100; if 80 was
		// consumed, delta is 20, and the animation is cancelled.
		val newValue = if (maxDistance > 0) {
			scope.value.coerceAtMost(maxDistance)
		} else if (maxDistance < 0) {
			scope.value.coerceAtLeast(maxDistance)
		} else {
			// A zero limit gives no movement, and any nonzero animated value then cancels the
			// animation.
			0f
		}

		val delta = newValue - consumedDelta.element
		val consumed = scrollScope.scrollBy(delta)
		// stop if anything is unconsumed or the distance limit was reached
		if (consumed != delta || newValue != scope.value) scope.cancelAnimation()
		// The full delta is added even when the scroll fell short, since the animation has already
		// been cancelled in that case.
		consumedDelta.element += delta
	}
}
