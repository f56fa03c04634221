/*
 * Returns the tap callback for a text field. A tap first asks for focus, or shows the keyboard if
 * focus is already held. Then, when the field is focused and enabled, it either clears an active
 * selection or moves the cursor to the tapped character.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.textfield

import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.OffsetMapping

/**
 * 处理文字字段的点击事件
 */
internal fun TextFieldTapHandler(
    textFieldState: LegacyTextFieldState,
    focusRequester: FocusRequester,
    enabled: Boolean,
    selectionManager: TextFieldSelectionManager,
    offsetMapping: OffsetMapping
): (Offset) -> Unit {
    return { tapOffset: Offset ->
        if (!textFieldState.hasFocus) {
            focusRequester.requestFocus()
        } else {
            textFieldState.keyboardController?.show()
        }

        // hasFocus is read again after the request above rather than reused from the first check.
        if (textFieldState.hasFocus && enabled) {
            if (textFieldState.handleState == HandleState.Selection) {
                selectionManager.deselect(tapOffset)
            } else {
                textFieldState.layoutResult?.let { layoutResult ->
                    val editProcessor = textFieldState.processor
                    val onValueChange = textFieldState.onValueChange
                    // The tap maps to an offset in the shown, transformed text, clamped to visible
                    // bounds. offsetMapping turns it back into an offset in the original value,
                    // which becomes a collapsed selection.
                    val transformedOffset = layoutResult.getOffsetForPosition(position = tapOffset, coerceInVisibleBounds = true)
                    val cursorOffset = offsetMapping.transformedToOriginal(transformedOffset)

                    val newTextFieldValue = editProcessor.toTextFieldValue().copy(
                        selection = TextRange(cursorOffset, cursorOffset)
                    )
                    onValueChange(newTextFieldValue)

                    if (textFieldState.textDelegate.text.isNotEmpty()) {
                        textFieldState.handleState = HandleState.Cursor
                    }
                }
            }
        }
    }
}
