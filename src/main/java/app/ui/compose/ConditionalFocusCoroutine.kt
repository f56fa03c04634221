/*
 * Requests focus for the given requester only when the flag passed at construction is true.
 */
package app.ui.compose

import androidx.compose.ui.focus.FocusRequester

internal class ConditionalFocusCoroutine(private val shouldRequest: Boolean, private val requester: FocusRequester) {
    suspend fun run() {
        if (shouldRequest) {
            requester.requestFocus()
        }
    }
}
