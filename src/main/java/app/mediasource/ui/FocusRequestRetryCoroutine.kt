package app.mediasource.ui

import androidx.compose.ui.focus.FocusRequester

/**
 * Makes one focus request per call to run, the same as FocusRequestCoroutine.
 */
class FocusRequestRetryCoroutine(private val requester: FocusRequester) {
    fun run() {
        // A failed focus request (e.g. the target is not attached yet) is ignored.
        runCatching { requester.requestFocus() }
    }
}
