/*
 * Semantics block that sets the receiver's content description to the fixed string given at
 * construction, for accessibility services.
 */
package app.search

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

private class ContentDescriptionSemantics(val description: String) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = description
    }
}
