/*
 * Semantics lambda that marks a node as a switch for accessibility services, with the state
 * description "on" when checked and "off" otherwise.
 */
package app.panorama

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription

class SwitchSemantics(
    private val checked: Boolean
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        with(receiver) {
            role = Role.Switch
            stateDescription = if (checked) "on" else "off"
        }
    }
}
