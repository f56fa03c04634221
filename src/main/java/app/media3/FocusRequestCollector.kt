/*
 * On each signal, takes the pending FocusRequester out of the shared state and asks it for focus
 * once.
 */
package app.media3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class FocusRequestCollector(
    private val scope: CoroutineScope,
    private val focusRequesterState: MutableState<FocusRequester?>
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val focusRequester = focusRequesterState.value ?: return
        // Cleared before the request, so a repeated signal does nothing until a new requester is
        // stored; a failed request is not retried.
        focusRequesterState.value = null
        // requestFocus throws IllegalStateException when the requester has no attached node;
        // runCatching drops that and any other failure.
        runCatching { focusRequester.requestFocus() }
    }
}
