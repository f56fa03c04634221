/*
 * Runs progress linearly up to 1 over eight seconds when enabled, suspending until it finishes or
 * is cancelled; when disabled, progress is left untouched.
 */
package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

class AnimateProgress(
    val enabled: Boolean,
    val progress: Animatable<Float, AnimationVector1D>,
) {
    suspend fun invoke() {
        if (!enabled) return
        progress.animateTo(1f, animationSpec = tween(8_000, easing = LinearEasing))
    }
}
