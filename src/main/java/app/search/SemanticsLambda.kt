/*
 * Semantics block whose behaviour depends on syncGroupState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.search

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class SemanticsLambda(val syncGroupState: Int, val message: Any): (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // State 0 expects message to be a String and sets it as the content description. Any other
        // state expects the toolbar provider, reads its private actionMode field by reflection and
        // invalidates it if one is present. A mismatched message type throws ClassCastException.
        when(syncGroupState) {
            0 -> {
                receiver.contentDescription = message as String
            }
            else -> {
                (AndroidTextContextMenuToolbarProvider::class.java.getDeclaredField("actionMode").apply { isAccessible = true }.get(message as AndroidTextContextMenuToolbarProvider) as android.view.ActionMode?)?.invalidate()
            }
        }
    }
}
