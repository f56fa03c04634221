/*
 * Semantics block that gives an element an accessibility click action under the given label.
 */
package app.search

import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.onClick

/** Semantics modifier setup with click action. */
class SemanticsClickAction(
    private val label: String,
    private val onClick: (String) -> Unit,
    private val description: String,
    private val onLongClick: (String) -> Unit,
    private val state: MutableState<Boolean>,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // The click delegates to ConditionalInvoke, which is built from both callbacks, the
        // description and the shared boolean state.
        semantics.onClick(label = label, action = ConditionalInvoke(onClick, description, onLongClick, state))
    }
}
