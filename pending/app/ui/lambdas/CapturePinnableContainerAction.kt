/*
 * Reads the LocalPinnableContainer value seen at the given FocusableNode and writes it into a
 * shared Ref, which may hold null, for the caller to read afterwards.
 */
package app.ui.lambdas

import androidx.compose.foundation.FocusableNode
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.layout.PinnableContainer
import androidx.compose.ui.node.currentValueOf
import kotlin.jvm.internal.Ref

class CapturePinnableContainerAction(
    val pinnableContainer: Ref.ObjectRef<PinnableContainer?>,
    val node: FocusableNode
) : () -> Unit {
    override fun invoke() {
        pinnableContainer.element = node.currentValueOf(LocalPinnableContainer)
    }
}
