/*
 * Waits one frame through withFrameNanos, then requests focus on the held FocusRequester.
 */
package app.ui.shared

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

class FocusRequestTask(private val focusRequester: FocusRequester) {
  suspend fun run() {
    withFrameNanos(SelectionDeleteSurroundingFunction(0))
    focusRequester.requestFocus()
  }
}
