package app.mediasource.ui

import androidx.compose.ui.focus.FocusRequester

/**
 * Requests focus on the given requester once per call to run, with no retry.
 */
class FocusRequestCoroutine(private val requester: FocusRequester) {
    fun run() {
        // A failed focus request (e.g. the target is not attached yet) is ignored.
        runCatching { requester.requestFocus() }
    }
}
