/*
 * Requests focus once and catches anything the request throws into a discarded Result; the
 * coroutine scope argument is not read.
 */
package app.home

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

class RequestFocusSuspend(
    private val focusRequester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Result.runCatching {
            focusRequester.requestFocus()
        }
    }
}
