/*
 * Turns each Unit signal from a shared flow into one focus attempt through FocusRequestCollector;
 * with no flow, it returns at once.
 */
package app.media3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

class FocusFlowCollector(
    private val flow: SharedFlow<Unit>?,
    private val requesterState: MutableState<FocusRequester?>
) {
    suspend fun collectIn(scope: CoroutineScope) {
        val sharedFlow = flow ?: return
        // Collecting a SharedFlow never ends on its own, so this suspends until the calling
        // coroutine is cancelled.
        sharedFlow.collect(FocusRequestCollector(scope, requesterState))
    }
}
