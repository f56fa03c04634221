package app.ui.favorites

import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import app.res.FeedbackUtils

// Kind 0 maps an exception to its formatted message; otherwise builds a command
// deleting from the line start to the selection end.
class ErrorOrSelectionMapper(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val error = value as Exception
            // A null exception message is still passed as the single format argument.
            FeedbackUtils.getString(2131887296, arrayOf<Any?>(error.message))
        }
        else -> {
            val selection = value as TextFieldPreparedSelection
            val lineStart = selection.getLineStartByOffset()
            if (lineStart != null) {
                // Deletes back from the selection end to the line start: end 12, line start 4
                // removes 8 characters.
                DeleteSurroundingTextCommand(selection.selection.end - lineStart, 0)
            } else {
                // No line start means no command is produced.
                null
            }
        }
    }
}
