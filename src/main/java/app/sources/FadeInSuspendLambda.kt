/*
 * Fades an animatable alpha up to 1 over 300 ms with fast-out-slow-in easing.
 */
package app.sources

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class FadeInSuspendLambda(
    private val alpha: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When alpha is already 1 or higher, no animation is started, so an existing full value is
        // left as it is.
        if (alpha.value < 1f) {
            alpha.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = 300,
                    easing = FastOutSlowInEasing
                )
            )
        }
    }
}
