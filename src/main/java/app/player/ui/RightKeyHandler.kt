/*
 * Key handler that calls onRight and consumes the event on a right-arrow key-down, returning false
 * for any other event.
 */
package app.player.ui

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class RightKeyHandler(private val onRight: () -> Unit) : Function1<androidx.compose.ui.input.key.KeyEvent, Boolean> {
    override fun invoke(keyEvent: androidx.compose.ui.input.key.KeyEvent): Boolean {
        val native = keyEvent.nativeKeyEvent
        // Matching only KeyDown keeps the key-up of the same press from firing onRight a second
        // time.
        if (keyEvent.type == KeyEventType.KeyDown && Key(native.keyCode) == Key.DirectionRight) {
            onRight()
            return true
        }
        return false
    }
}
