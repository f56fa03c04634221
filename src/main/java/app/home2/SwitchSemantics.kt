/*
 * Semantics block that marks an element as a switch for accessibility services and reports its
 * state as the literal text on or off, taken from selected.
 */
package app.home2

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription

class SwitchSemantics(private val selected: Boolean) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.role = Role.Switch
        receiver.stateDescription = if (selected) "on" else "off"
    }
}
