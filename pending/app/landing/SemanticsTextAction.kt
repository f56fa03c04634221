/*
 * Serves as one (Any) -> Any? callback picked by kind. Kind 0 sets a fixed content description on
 * a semantics receiver and returns Unit. Other kinds return a forward-delete edit command for a
 * prepared text selection.
 */
package app.landing

import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand

// Shared callback whose behaviour is selected by kind.
class SemanticsTextAction(private val kind: Int) : (Any) -> Any? {
    override fun invoke(arg: Any): Any? {
        when (kind) {
            0 -> {
                val scope: SemanticsPropertyReceiver = arg as SemanticsPropertyReceiver
                with(scope) { scope.contentDescription = "MelreLio" }
                return Unit
            }
            else -> { // deletes from the selection end up to the next character boundary
                val data: TextFieldPreparedSelection = arg as TextFieldPreparedSelection
                // If the selection ends at 5 and the next boundary is 7, two characters after the
                // cursor are removed; -1 means no boundary, so null.
                val nextBoundary: Int = data.getNextCharacterIndex(); return if (nextBoundary != -1) DeleteSurroundingTextCommand(0, nextBoundary - data.selection.end) else null
            }
        }
    }
}
