/*
 * A one-argument callback whose kind picks its effect: 0 marks a semantics receiver as a heading,
 * and any other value moves a prepared text selection's cursor left.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.search

import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

class SemanticsAction(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        when (kind) {
                        0 -> (target as SemanticsPropertyReceiver).heading()
                        else -> (target as TextFieldPreparedSelection).moveCursorLeft()
                    }
    }

}
