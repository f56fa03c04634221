/*
 * Handles keys for one focusable item. A Left key-down stores this item's FocusRequester in the
 * shared focusedItem state, signals the controller through shareEvents and consumes the event. An
 * Up key-down defers to onUp, and every other event passes through unconsumed.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class DpadKeyHandler(
    private val focusRequester: FocusRequester,
    private val controller: SelectionController,
    private val onUp: (() -> Boolean)?,
    private val focusedItem: MutableState<FocusRequester>,
) : (KeyEvent) -> Boolean {
    /**
     * A Left key-down records this item as focused, signals the controller and consumes the event.
     */
    override operator fun invoke(keyEvent: KeyEvent): Boolean {
        return if (keyEvent.type == KeyEventType.KeyDown && Key(keyEvent.nativeKeyEvent.keyCode) == Key.DirectionLeft) {
            focusedItem.value = focusRequester
            // tryEmit does not suspend, so it can be called from this synchronous key callback.
            controller.shareEvents.tryEmit(Unit)
            true
        } else if (keyEvent.type == KeyEventType.KeyDown && Key(keyEvent.nativeKeyEvent.keyCode) == Key.DirectionUp) {
            // Without an onUp callback, the Up key is not consumed, so default focus handling
            // still applies.
            onUp?.invoke() ?: false
        } else false
    }
}
