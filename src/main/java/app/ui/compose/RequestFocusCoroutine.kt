/*
 * Requests focus only when the receiver value is non-null.
 */
package app.ui.compose

import androidx.compose.ui.focus.FocusRequester

private fun Any?.requestFocus(focusRequester: FocusRequester) {
    if (this != null) {
        focusRequester.requestFocus()
    }
}
