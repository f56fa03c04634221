/*
 * Drag-start callback for a scrollable node. It resets the node's accumulated screen movement and,
 * if the node accepts the pointer, makes sure an event channel and its listener are running. It
 * then seeds the velocity tracker with the down event and emits a drag-started event.
 */
package app.scroll

import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.ScrollableNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import kotlinx.coroutines.channels.Channel

internal class DragStartLambda(
  private val node: ScrollableNode,
  private val velocityTracker: VelocityTracker,
) : (PointerInputChange, PointerInputChange, Offset) -> Unit {
  override fun invoke(down: PointerInputChange, first: PointerInputChange, overSlop: Offset) {
    val node = this.node
    // The accumulated offset is reset on every start, even when canDrag rejects the pointer.
    node.nodeOffset = Offset.Zero
    if (node.canDrag(down)) {
      if (!node.isListeningForEvents) {
        // The channel is created lazily and reused, and its unlimited capacity means trySend
        // cannot fail for lack of space.
        if (node.channel == null) {
          node.channel = Channel(Channel.UNLIMITED)
        }
        node.startListeningForEvents()
      }
      velocityTracker.addPointerInputChange(down, Offset.Zero)
      first.position - overSlop
      node.channel?.trySend(DragEvent.DragStarted())
    }
  }
}
