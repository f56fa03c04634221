/*
 * Semantics block that marks a node as selected or not, so accessibility services report its
 * selection state.
 */
package app.search

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected

class SelectedSemantics(
    private val selected: Boolean
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.selected = this.selected
    }
}
