package app.ui.listeners

import android.view.View
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand

// kind picks the callback: 0 tests for the toolbar's navigation view, otherwise deletes back to the line start
class TextSelectionHandler(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val view = p1 as View
                view.tag == "hm_navigation"
            }
            else -> {
                val selection = p1 as TextFieldPreparedSelection
                // A null line start yields no command.
                val start = selection.lineStartByOffset
                // Deletes from the line start to the selection end. For example, end 15 and start
                // 5 removes 10 characters.
                start?.let { DeleteSurroundingTextCommand(selection.selection.end - it, 0) }
            }
        }
    }
}
