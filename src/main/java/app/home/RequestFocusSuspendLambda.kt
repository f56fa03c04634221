/*
 * Requests focus from a coroutine and ignores any exception, such as when the requester is not yet
 * attached to a focusable node.
 */
package app.home

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

private class RequestFocusSuspendLambda(
    private val focusRequester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            focusRequester.requestFocus()
        }
    }
}
