/*
 * Semantics block that sets a fixed content description on the node, giving accessibility services
 * the same label on every call.
 */
package app.sources

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class ContentDescriptionSetter() :
    Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = "MelreLio"
    }
}
