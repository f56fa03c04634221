/*
 * Suspend block that reports the normalized selection to the current callback after a 400 ms wait,
 * skipping any value equal to the last one emitted.
 */
package app.mediasource.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.media.ServerAppearance

class DebouncedSelectionEffect(
    private val sourceState: MutableState<ServerAppearance>,
    private val lastState: MutableState<ServerAppearance>,
    private val onChangeState: MutableState<(ServerAppearance) -> Unit>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val selected = sourceState.value.normalize()
        // Nothing to report if the value matches the last one emitted.
        if (selected == lastState.value) return
        // If the running coroutine is cancelled during this wait, delay throws, so nothing is
        // recorded or reported.
        delay(400L)
        lastState.value = selected
        onChangeState.value(selected)
    }
}
