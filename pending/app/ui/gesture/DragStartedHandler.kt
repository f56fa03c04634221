/*
 * Starts a drag for a ScrollableNode. It resets nodeOffset, then asks the canDrag filter whether
 * the down event may drag. If it may, it ensures an unlimited channel exists and the node is
 * listening, seeds the velocity tracker with the down event and posts DragStarted. A rejected down
 * posts nothing.
 */
package app.ui.gesture

import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.ScrollableNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import kotlinx.coroutines.channels.Channel

/** Obsługa rozpoczęcia przeciągania w [ScrollableNode]. */
class DragStartedHandler(
    @JvmField val node: ScrollableNode,
    @JvmField val velocityTracker: VelocityTracker,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val down = p1 as PointerInputChange
        val change = p2 as PointerInputChange
        val slop = p3 as Offset
        val scrollNode = node
        // A zero offset here is the baseline that DragDeltaHandler adds the node's own screen
        // movement to during this drag.
        scrollNode.nodeOffset = Offset.Companion.Zero
        var canDrag = (scrollNode.canDrag as NonTouchFilter).invoke(down) as Boolean
        if (canDrag) {
            if (!scrollNode.isListeningForEvents) {
                // With unlimited capacity, a full buffer never makes trySend fail, so events queue
                // while the listener catches up.
                if (scrollNode.channel == null) {
                    scrollNode.channel = Channel(Channel.Companion.UNLIMITED)
                }
                scrollNode.startListeningForEvents()
            }
            velocityTracker.addPointerInputChange(down, Offset.Companion.Zero)
            change.position - slop
            val ch = scrollNode.channel
            if (ch != null) {
                ch.trySend(DragEvent.DragStarted())
            }
        }
        return Unit
    }
}
