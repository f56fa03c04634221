/*
 * Requests focus for the given FocusRequester when run as a suspend action, ignoring any exception
 * the request throws.
 */
package app.mediasource.ui

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal class FocusRequestSuspend(private val focusRequester: FocusRequester) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { focusRequester.requestFocus() }
    }
}
