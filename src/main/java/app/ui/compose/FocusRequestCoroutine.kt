/*
 * Suspend wrapper that requests focus on the stored requester unconditionally.
 */
package app.ui.compose

import androidx.compose.ui.focus.FocusRequester

internal class FocusRequestCoroutine(private val focusRequester: FocusRequester) {
    suspend fun run() {
        focusRequester.requestFocus()
    }
}
