/*
 * Matches only a key-down of the up direction key, and only while the supplied check returns true.
 */
package app.home

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

private class UpKeyPressPredicate(
    private val isEnabled: () -> Boolean,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        // isEnabled is checked last, so it runs only for up-arrow key-down events.
        return event.type == KeyEventType.KeyDown &&
            Key(native.keyCode) == Key.DirectionUp &&
            isEnabled()
    }
}
