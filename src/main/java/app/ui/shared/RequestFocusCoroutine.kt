package app.ui.shared

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/** Coroutine block that moves focus to [requester]. */
class RequestFocusCoroutine(val requester: FocusRequester) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The requester must already be attached to a composed focus target when this runs.
        requester.requestFocus()
    }
}
