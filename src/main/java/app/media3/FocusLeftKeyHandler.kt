/*
 * Handles a Compose key event: on a left-arrow key-down it stores the given FocusRequester in
 * shared state, runs onLeft and consumes the event; every other event passes on.
 */
package app.media3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class FocusLeftKeyHandler(
    private val focusState: MutableState<FocusRequester>,
    private val focusRequester: FocusRequester,
    private val onLeft: () -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        if (keyEvent.type == KeyEventType.KeyDown && Key(nativeKeyEvent.keyCode) == Key.DirectionLeft) {
            // Stored before onLeft runs, so the callback sees the updated requester.
            focusState.value = focusRequester
            onLeft()
            return true
        }
        return false
    }
}
