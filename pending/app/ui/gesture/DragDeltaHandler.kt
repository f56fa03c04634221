/*
 * Handles each drag delta for a ScrollableNode. It measures how far the node itself moved on
 * screen since the last event and adds that to nodeOffset. It feeds the change to the velocity
 * tracker with that offset, then posts the delta to the node's channel. lastPosition holds the
 * previous screen position as a packed Offset.
 */
package app.ui.gesture

import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.ScrollableNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.node.requireLayoutCoordinates
import kotlin.jvm.internal.Ref

/**
 * Obsługa przyrostu przeciągania w [ScrollableNode]; uwzględnia przesunięcie
 * samego węzła na ekranie.
 */
class DragDeltaHandler(
    @JvmField val node: ScrollableNode,
    @JvmField val lastPosition: Ref.LongRef,
    @JvmField val velocityTracker: VelocityTracker,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any {
        val change = p1 as PointerInputChange
        val delta = p2 as Offset
        val currentPosition =
            node.requireLayoutCoordinates().localToScreen(Offset.Companion.Zero)
        // For example, a node that moved from (10,100) to (10,80) adds (0,-20) to nodeOffset, so
        // velocity samples include the node's own movement.
        if (currentPosition != Offset(lastPosition.element)) {
            val before = node.nodeOffset
            val moved = currentPosition - Offset(lastPosition.element)
            node.nodeOffset = before + moved
        }
        lastPosition.element = currentPosition.packedValue
        velocityTracker.addPointerInputChange(change, node.nodeOffset)
        val ch = node.channel
        if (ch != null) {
            ch.trySend(DragEvent.DragDelta(delta))
        }
        return Unit
    }
}
