/*
 * Waits one frame, then asks the stored requester for focus only if the view is still attached to
 * a window and shown.
 */
package app.media3

import android.view.View
import androidx.compose.runtime.withFrameNanos
import app.ui.compose.UiFactory

class RequestFocusIfAttached(
    private val view: View,
    private val focusHolder: FocusRequesterHolder
) {
    suspend fun run() {
        // Suspends until the next frame is dispatched before checking the view.
        withFrameNanos(UiFactory(3))
        if (view.isAttachedToWindow && view.isShown) {
            try {
                focusHolder.focusRequester?.requestFocus()
            } catch (_: IllegalStateException) {
            }
        }
    }
}
