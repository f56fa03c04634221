/*
 * A coroutine block whose only effect is writing 0f into shared float state, which recomposes
 * anything reading it.
 */
package app.panorama

import androidx.compose.runtime.MutableFloatState

import kotlinx.coroutines.CoroutineScope

/**
 * Sets [alphaState] back to zero.
 */
class ResetAlphaSuspend(
    val alphaState: MutableFloatState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        alphaState.floatValue = 0f
    }
}
