/*
 * Treats a D-pad up key-down as a back request and returns onBack's result; every other key event
 * returns false, so it is not consumed.
 */
package app.ui.shared

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class DpadUpKeyHandler(private val onBack: () -> Boolean) : Function1<KeyEvent, Boolean> {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        return if (keyEvent.type == KeyEventType.KeyDown && Key(keyEvent.nativeKeyEvent.keyCode) == Key.DirectionUp) {
            onBack()
        } else {
            false
        }
    }
}
