/*
 * Wraps a FocusRequester so a coroutine can request focus by invoking it.
 */
package app.ui.compose

import androidx.compose.ui.focus.FocusRequester

class RequestFocusLambda(
    private val requester: FocusRequester
) {
    suspend operator fun invoke() {
        requester.requestFocus()
    }
}
