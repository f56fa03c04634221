/*
 * Settles a pull offset animatable when run as a suspend lambda. If not refreshing, it jumps
 * straight to 1.02; if refreshing after a large release, it moves linearly to 1.12.
 */
package app.panorama

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import app.backdrop2.AnimationSpecs
import kotlinx.coroutines.CoroutineScope

class BounceAnimation(
    val refreshing: Boolean,
    val offsetAnimatable: Animatable<Float, AnimationVector1D>,
    val isLargeRelease: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!refreshing) {
            offsetAnimatable.snapTo(1.02f)
            return
        }
        if (isLargeRelease) {
            // Duration scales with the distance still left to the 1.12 target
            val remaining = (1.12f - offsetAnimatable.value) / 0.100000024f
            offsetAnimatable.animateTo(
                1.12f,
                AnimationSpecs.tween(
                    durationMillis = (14000f * remaining).toInt().coerceAtLeast(0),
                    easing = LinearEasing
                )
            )
        }
    }
}
