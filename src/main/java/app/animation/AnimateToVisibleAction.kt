/*
 * Animates the value up to 1 over 300 ms with fast-out-slow-in easing and suspends until it
 * finishes.
 */
package app.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

class AnimateToVisibleAction(
    private val animatable: Animatable<Float, AnimationVector1D>,
) {
    suspend operator fun invoke() {
        // Already at 1, so it returns without starting a new animation.
        if (animatable.value < 1f) {
            animatable.animateTo(1f, tween(300, easing = FastOutSlowInEasing))
        }
    }
}
