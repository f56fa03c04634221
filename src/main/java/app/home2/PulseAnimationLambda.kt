/*
 * Snaps progress to 1.02 when inactive, or animates it linearly to 1.12 while pulsing; otherwise
 * it leaves progress alone.
 */
package app.home2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

suspend fun PulseAnimationLambda(active: Boolean, progress: Animatable<Float, AnimationVector1D>, pulsing: Boolean) {
    // Starting from 1.07, f is 0.5 and the tween lasts 7000 ms.
    if (!active) progress.snapTo(1.02f) else if (pulsing) { val f = (1.12f - progress.value) / 0.100000024f; progress.animateTo(1.12f, tween(durationMillis = (14000 * f).toInt().coerceAtLeast(0), easing = LinearEasing)) }
}
