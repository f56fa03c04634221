/*
 * Suspend job that reports top artwork as enabled only when both the fixed flag and the current
 * state value are true.
 */
package app.home2

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class VisibilityStateJob(
    val callbacks: HomeCallbacks,
    val enabled: Boolean,
    val enabledState: State<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        callbacks.onTopArtwork(enabled && enabledState.value)
    }
}
