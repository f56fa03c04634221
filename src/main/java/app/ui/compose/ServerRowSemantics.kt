package app.ui.compose

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected

/**
 * Merged semantics of a server card or row: read as a button named after the server, followed by
 * the selected label while the card is highlighted, and selected then.
 */
class ServerRowSemantics(
    private val selected: Boolean,
    private val server: MediaServerCardState,
    private val label: String?,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = listOfNotNull(server.name, label?.takeIf { selected && it.isNotBlank() }).joinToString(", ")
        receiver.role = Role.Button
        receiver.selected = selected
    }
}
