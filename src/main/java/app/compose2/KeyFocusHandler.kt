package app.compose2

import android.widget.EditText
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

// Kind 0 looks up an index in a list and yields null; any other kind moves focus to the
// text field when D-pad up is pressed and reports whether it took focus.
class KeyFocusHandler(
    private val kind: Int,
    private val source: Any
) : (Any?) -> Any? {

    fun invoke(index: Int) {
        val current = source as List<*>
        // An index outside the list throws IndexOutOfBoundsException.
        current[index]
    }

    override fun invoke(keyEvent: Any?): Any? {
        if (kind == 0) {
            // Kind 0 expects a Number argument.
            invoke((keyEvent as Number).toInt())
            return null
        }
        val event = keyEvent as ComposeKeyEvent
        // Only the key-down of the up direction is handled; key-up and every other key return
        // false.
        if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
            val editText = (source as MutableState<EditText?>).value
            var interacted = false
            // The result is false when no field is set or when the field declines focus.
            if (editText != null) {
                interacted = editText.requestFocus()
            }
            return interacted
        }
        return false
    }
}
