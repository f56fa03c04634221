package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** Collector that forwards pending move focus requests from the view model. */
class MoveFocusCollector(
    private val scope: CoroutineScope,
    private val focus: MutableState<FocusRequester?>,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val request = focus.value ?: return
        // Cleared before requesting, so each pending request is used at most once even if it
        // throws.
        focus.value = null
        // Any failure from requestFocus is swallowed.
        scope.runCatching { request.requestFocus() }
    }
}
