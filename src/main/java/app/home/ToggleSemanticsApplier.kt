/*
 * Applies toggle semantics, role Switch with state On or Off taken from checked. Because it
 * implements the receiver function type, an instance can be passed directly as a semantics block.
 */
package app.home

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState

class ToggleSemanticsApplier(
    private val checked: Boolean
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.role = Role.Switch
        receiver.toggleableState = if (checked) ToggleableState.On else ToggleableState.Off
    }
}
