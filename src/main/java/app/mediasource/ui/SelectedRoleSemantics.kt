package app.mediasource.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected

/**
 * Semantics block marking an option as a tab with the given [selected] state.
 */
class SelectedRoleSemantics(val selected: Boolean) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.selected = this.selected
        // Together with selected, Role.Tab lets accessibility services announce the option as a
        // selected or unselected tab.
        receiver.role = Role.Tab
    }
}
