/*
 * Semantics block that sets the state description on a library group only when the group holds two
 * or more items; otherwise the semantics are left untouched.
 */
package app.mediaserver.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription

class StateDescriptionSetter(
    val group: SearchLibraryGroup,
    val description: String
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        if (group.items.size > 1) {
            receiver.stateDescription = description
        }
    }
}
