/*
 * Implements a one-argument function chosen by type. For 0, it formats a player source as its key
 * and type joined by a colon, which FolderKeyOrCursorFunction uses for each folder source. For any
 * other type, it builds a backspace-style delete command for a text field selection, or null.
 */
package app.catalog2

import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import app.model.PlayerSource

// Type 0 builds a source key; any other type deletes the preceding code point or emoji.
class SourceKeyOrDeleteCommandFunction(
    val type: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (this.type) {
            0 -> {
                val source = p1 as PlayerSource
                return "${source.key}:${source.type}"
            }
            else -> {
                val state = p1 as TextFieldPreparedSelection
                val precedingCodePointOrEmojiStartIndex =
                    state.getPrecedingCodePointOrEmojiStartIndex()
                // A result of -1 is treated as no preceding character, so null is returned instead
                // of a command.
                return if (precedingCodePointOrEmojiStartIndex != -1) {
                    val selection = state.selection
                    // Deletes back from the selection end to that start index; for example, end 7
                    // and start 5 asks for 2 characters before the cursor and none after.
                    DeleteSurroundingTextCommand(
                        selection.end -
                                precedingCodePointOrEmojiStartIndex,
                        0,
                    )
                } else {
                    null
                }
            }
        }
    }
}
