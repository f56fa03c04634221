/*
 * Per-event drag callback for a scrollable node. It tracks how far the node itself has moved on
 * screen so that velocity samples are recorded relative to a frame that follows the node. It then
 * forwards the raw drag amount into the node's event channel. The shared lastOffset holds the
 * previous screen origin as a packed Long between calls.
 */
package app.scroll

import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.ScrollableNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.node.requireLayoutCoordinates
import kotlin.jvm.internal.Ref

internal class DragDeltaLambda(
  private val node: ScrollableNode,
  private val lastOffset: Ref.LongRef,
  private val velocityTracker: VelocityTracker,
) : (PointerInputChange, Offset) -> Unit {
  override fun invoke(change: PointerInputChange, dragAmount: Offset) {
    val node = this.node
    // The screen position of the node's local origin, compared with the value stored on the
    // previous event.
    val toOffset = node.requireLayoutCoordinates().localToScreen(Offset.Zero)
    val previousOffset = Offset(lastOffset.element)
    // Accumulate how far the node itself moved on screen since the last event.
    if (toOffset != previousOffset) {
      node.nodeOffset += toOffset - previousOffset
    }
    lastOffset.element = toOffset.packedValue
    // The velocity sample is shifted by the accumulated node movement, so scrolling the node
    // itself does not distort the measured finger velocity.
    velocityTracker.addPointerInputChange(change, node.nodeOffset)
    // If no channel exists yet, the delta is silently dropped.
    node.channel?.trySend(DragEvent.DragDelta(dragAmount))
  }
}
