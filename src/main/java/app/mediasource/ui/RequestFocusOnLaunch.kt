/*
 * Suspend block that asks its focus requester for focus once per run, catching and dropping any
 * exception the request throws.
 */
package app.mediasource.ui

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

class RequestFocusOnLaunch(
    private val focusRequester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            focusRequester.requestFocus()
        }
    }
}
