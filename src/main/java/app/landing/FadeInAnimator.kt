/*
 * Animates a float up to 1 over 300 ms with fast-out-slow-in easing and suspends until the
 * animation finishes.
 */
package app.landing

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

class FadeInAnimator(private val animatable: Animatable<Float, AnimationVector1D>) {
    suspend fun fadeIn() {
        // A value already at 1 or above is left alone, so the call returns at once.
        if (animatable.value < 1f) {
            animatable.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = 300,
                    easing = FastOutSlowInEasing
                )
            )
        }
    }
}
