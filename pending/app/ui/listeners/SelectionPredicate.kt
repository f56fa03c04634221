/*
 * Casts its argument to suit the branch; kind 0 returns a Boolean and any other kind returns a
 * deletion command or null.
 */
package app.ui.listeners

import android.view.View
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand

// kind picks the callback: 0 tests for the toolbar's navigation view, otherwise builds a delete command
class SelectionPredicate(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val view = p1 as View
                view.tag == "hm_navigation"
            }
            else -> {
                val selection = p1 as TextFieldPreparedSelection
                val start = selection.precedingCodePointOrEmojiStartIndex
                // -1 means nothing precedes, giving null; otherwise the span is deleted backward,
                // so end 6 and start 4 remove 2 characters.
                if (start == -1) null else DeleteSurroundingTextCommand(selection.selection.end - start, 0)
            }
        }
    }
}
