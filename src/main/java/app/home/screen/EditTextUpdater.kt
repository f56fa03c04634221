/*
 * Runs as the AndroidView update block. It reapplies the colors and copies urlState into the
 * EditText only when the two differ, then puts the cursor at the end; for example, "abc" gives
 * selection 3.
 */
package app.home.screen

import android.widget.EditText
import androidx.compose.runtime.MutableState

class EditTextUpdater(
    private val textColor: Int,
    private val hintColor: Int,
    private val urlState: MutableState<String>
) : (EditText) -> Unit {
    override fun invoke(editText: EditText) {
        editText.setTextColor(textColor)
        editText.setHintTextColor(hintColor)
        if (editText.text.toString() != urlState.value) {
            editText.setText(urlState.value)
            editText.setSelection(urlState.value.length)
        }
    }

}
