/*
 * Holds two function values: one renders a map entry as key:value, and one builds an edit command
 * that deletes from the selection end up to the next character index, or gives null when that
 * index is -1.
 */
package app.logging

import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.EditCommand

val formatMapEntry: (Map.Entry<*, *>) -> String = { "${it.key}:${it.value}" }

val deleteNextCharCommand = fun(preparedSelection: TextFieldPreparedSelection): EditCommand? {
    val length = preparedSelection.getNextCharacterIndex()
    if (length == -1) return null
    return DeleteSurroundingTextCommand(
        lengthBeforeCursor = 0,
        lengthAfterCursor = length - preparedSelection.selection.end
    )
}
