/*
 * Requests focus on a requester after the next frame and ignores any failure.
 */
package app.ui.compose

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

public class DelayedFocusCoroutine(private val requester: FocusRequester) {
    public suspend fun run() {
        // Waits one frame before requesting focus.
        withFrameNanos { }
        // Exceptions from the request are discarded rather than propagated.
        runCatching { this.requester.requestFocus() }
    }
}
