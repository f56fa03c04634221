/*
 * Handles each drag movement of a scrollable node. It corrects the node's accumulated offset for
 * any on-screen movement of the node itself, then feeds the pointer change to the velocity tracker
 * and forwards the delta as a drag event. lastPosition carries the packed screen position from one
 * call to the next.
 */
package gesture

import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.ScrollableNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.node.requireLayoutCoordinates
import kotlin.jvm.internal.Ref

class DragDeltaHandler(
    val scrollNode: ScrollableNode,
    val lastPosition: Ref.LongRef,
    val velocityTracker: VelocityTracker
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(pointerInputChange: PointerInputChange, delta: Offset) {
        val localToScreen = scrollNode.requireLayoutCoordinates().localToScreen(Offset.Zero)
        // Track how far the node itself moved on screen since the last event.
        if (localToScreen.packedValue != lastPosition.element) {
            // For example, if the node moved on screen from (0, 100) to (0, 80), then (0, -20) is
            // added to nodeOffset, so the velocity samples account for the node's own motion.
            val minus = localToScreen - Offset(lastPosition.element)
            scrollNode.nodeOffset = scrollNode.nodeOffset + minus
        }
        lastPosition.element = localToScreen.packedValue
        val nodeOffset = scrollNode.nodeOffset
        velocityTracker.addPointerInputChange(pointerInputChange, nodeOffset)
        scrollNode.channel?.trySend(DragEvent.DragDelta(delta))
    }
}
