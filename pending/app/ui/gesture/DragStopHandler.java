/*
 * Ends a drag on a scrollable node. The last pointer change goes into the drag's velocity tracker,
 * and the velocity is read with a cap on each axis. The tracker is then cleared, and a stop event
 * carrying that velocity is posted on the node's channel if the node has one.
 */
package app.ui.gesture;

import androidx.compose.foundation.gestures.DragEvent$DragStopped;
import androidx.compose.foundation.gestures.DraggableKt;
import androidx.compose.foundation.gestures.ScrollableNode;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl;
import androidx.compose.ui.input.pointer.util.VelocityTracker;
import androidx.compose.ui.input.pointer.util.VelocityTrackerKt;
import androidx.compose.ui.node.DelegatableNodeKt;
import androidx.compose.ui.unit.Velocity;
import androidx.compose.ui.unit.VelocityKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.channels.SendChannel;

/**
 * Adds the last pointer change to the velocity tracker and sends a {@code DragStopped}
 * event with the resulting velocity on the scrollable node's channel.
 */
public final class DragStopHandler implements Function1 {
    public final VelocityTracker tracker;
    public final PointerInputScope scope;
    public final ScrollableNode node;

    public DragStopHandler(VelocityTracker velocityTracker,
                           PointerInputScope pointerInputScope,
                           ScrollableNode scrollableNode) {
        this.tracker = velocityTracker;
        this.scope = pointerInputScope;
        this.node = scrollableNode;
    }

    @Override
    public final Object invoke(Object change) {
        PointerInputChange pointerInputChange = (PointerInputChange) change;
        VelocityTracker velocityTracker = this.tracker;
        // The final change must be recorded before the velocity is calculated. Without it, the
        // last stretch of movement would be left out of the result.
        VelocityTrackerKt.addPointerInputChange_0AR0LA0(velocityTracker, pointerInputChange, 0L);
        SuspendingPointerInputModifierNodeImpl pointerInputScopeNode = (SuspendingPointerInputModifierNodeImpl) this.scope;
        pointerInputScopeNode.getClass();
        // The cap comes from the layout node's view configuration, so it follows the device's
        // configured maximum fling speed.
        float maximumFlingVelocity = DelegatableNodeKt.requireLayoutNode(pointerInputScopeNode).getViewConfiguration().getMaximumFlingVelocity();
        // The same maximum limits both axes, so each component is bounded on its own.
        long velocity = velocityTracker.calculateVelocity_AH228Gc(VelocityKt.Velocity(maximumFlingVelocity, maximumFlingVelocity));
        // Cleared right after reading, so samples from this drag are not counted in a later drag
        // that uses the same tracker.
        velocityTracker.resetTracking();
        SendChannel channel = this.node.channel;
        // With no channel, nothing is sent, though the tracker has already been reset.
        if (channel != null) {
            int i = DraggableKt.a;
            // A NaN component is replaced with 0 on its own axis. For example, (NaN, 850) is sent
            // as (0, 850).
            long stopVelocity = VelocityKt.Velocity(Float.isNaN(Velocity.getX_impl(velocity)) ? 0.0f : Velocity.getX_impl(velocity), Float.isNaN(Velocity.getY_impl(velocity)) ? 0.0f : Velocity.getY_impl(velocity));
            // trySend does not suspend. If the channel cannot take the event, the boxed result is
            // discarded and the stop event is lost rather than awaited.
            ChannelResult.box_impl(channel.trySend_JP2dKIU(new DragEvent$DragStopped(stopVelocity)));
        }
        return Unit.INSTANCE;
    }
}
