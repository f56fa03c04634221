/*
 * Preview key handler that consumes an Up key-down only when its callback exists and returns true;
 * every other event passes through unhandled.
 */
package app.ui.widget

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class UpKeyPreviewHandler(
    private val onUpPressed: (() -> Boolean)?
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Key-up is ignored, so one press runs the callback once; the native key code is wrapped
        // as a Compose Key for the comparison.
        val isUp = (event.type == KeyEventType.KeyDown) && (Key(event.nativeKeyEvent.keyCode) == Key.DirectionUp)
        if (isUp) {
            val onUpPressed2 = onUpPressed
            if (onUpPressed2 != null && onUpPressed2.invoke()) {
                return true
            }
        }
        return false
    }
}
