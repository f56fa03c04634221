/*
 * Builds a coroutine block that fades an Animatable alpha up to 1 over 360 ms, with no delay and
 * FastOutSlowIn easing.
 */
package app.ui.widget

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

internal fun fadeInAnimation(alpha: Animatable<Float, AnimationVector1D>): suspend CoroutineScope.() -> Unit = {
    if (alpha.value < 1f) {
        alpha.animateTo(1f, tween(360, 0, FastOutSlowInEasing))
    }
}
