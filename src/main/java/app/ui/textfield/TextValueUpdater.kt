/*
 * Returns a value callback that always stores the new TextFieldValue but calls onTextChanged only
 * when the text differs; moving the cursor within "ab" stores the value silently.
 */
package app.ui.textfield

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * 更新文本字段内容状态的回调
 */
internal fun TextValueUpdater(
    onTextChanged: (String) -> Unit,
    textFieldState: MutableState<TextFieldValue>,
    oldTextValue: MutableState<String>
): (TextFieldValue) -> Unit {
    return { value: TextFieldValue ->
        textFieldState.value = value

        val isSameText = oldTextValue.value == value.text
        oldTextValue.value = value.text

        if (!isSameText) {
            onTextChanged(value.text)
        }
    }
}
