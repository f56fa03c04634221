/*
 * Wraps two unrelated actions in one untyped function, chosen by the integer fixed at
 * construction. With 0 it marks a semantics receiver as a heading and returns Unit. With any other
 * value it builds a text command that deletes backwards to the previous word.
 */
package app.home.pane

import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand

class SwitchableSemanticsLambda(
    private val switch: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? =
        when (switch) {
            0 -> {
                // The cast throws ClassCastException if the caller passes anything other than a
                // semantics receiver for switch 0.
                val semantics = arg as SemanticsPropertyReceiver
                semantics.heading()
            }
            else -> {
                // Deletes from the selection end back to the previous word boundary.
                val selection = arg as TextFieldPreparedSelection
                // Returns null when there is no previous word offset. Example: with the selection
                // end at 10 and the previous word offset at 6, four characters before the cursor
                // are deleted.
                selection.getPreviousWordOffset()?.let { previous ->
                    DeleteSurroundingTextCommand(
                        lengthBeforeCursor = selection.selection.end - previous,
                        lengthAfterCursor = 0,
                    )
                }
            }
        }
}
