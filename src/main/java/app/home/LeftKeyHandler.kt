package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class LeftKeyHandler(
    private val focusRequester: FocusRequester,
    private val controller: SelectionController,
    private val focusedItem: MutableState<FocusRequester>,
) : (KeyEvent) -> Boolean {
    override operator fun invoke(keyEvent: KeyEvent): Boolean {
        // Only a Left key-down is consumed, marking this item focused and signalling the controller;
        // everything else passes through.
        if (keyEvent.type == KeyEventType.KeyDown && Key(keyEvent.nativeKeyEvent.keyCode) == Key.DirectionLeft) {
            focusedItem.value = focusRequester
            controller.shareEvents.tryEmit(Unit)
            return true
        }
        return false
    }
}
