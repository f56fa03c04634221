/*
 * Starts a drag on a scrollable node by resetting its offset. Only when the canDrag filter accepts
 * the down event does it make sure an event channel exists and is being listened to, record the
 * down change for velocity, and send a DragStarted event.
 */
package gesture

import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.ScrollableNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import kotlinx.coroutines.channels.Channel

class DragStartHandler(val scrollNode: ScrollableNode, val velocityTracker: VelocityTracker) :
    (PointerInputChange, PointerInputChange, Offset) -> Unit {
    override fun invoke(downChange: PointerInputChange, pointerInputChange: PointerInputChange, initialPosition: Offset) {
        scrollNode.nodeOffset = Offset.Zero
        if ((scrollNode.canDrag as NonTouchFilter).invoke(downChange) as Boolean) {
            if (!scrollNode.isListeningForEvents) {
                // The channel is created once and then reused. Its capacity of Int.MAX_VALUE means
                // trySend never fails for lack of room.
                if (scrollNode.channel == null) {
                    scrollNode.channel = Channel(Int.MAX_VALUE)
                }
                scrollNode.startListeningForEvents()
            }
            velocityTracker.addPointerInputChange(downChange, Offset.Zero)
            // The start position is computed but not used.
            pointerInputChange.position - initialPosition
            scrollNode.channel?.trySend(DragEvent.DragStarted())
        }
    }
}
