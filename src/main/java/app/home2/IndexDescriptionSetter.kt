/*
 * Semantics block that sets the node's content description to its index as text, e.g. 3 becomes
 * "3".
 */
package app.home2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

private class IndexDescriptionSetter(private val index: Int) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = index.toString()
    }
}
