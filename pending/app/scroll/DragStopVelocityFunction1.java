/*
 * Ends a drag on a scrollable node. The final pointer change is added to the velocity tracker, and
 * the velocity is computed with the layout node's maximum fling velocity as the cap on both axes.
 * The tracker is then reset, and a DragStopped event carrying that velocity is sent to the node's
 * channel. The tracker is a field reused across calls, so the reset clears its samples before the
 * next drag.
 */
package app.scroll;

import androidx.compose.foundation.gestures.DragEvent.DragStopped;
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

public final class DragStopVelocityFunction1 implements Function1 {
    public final VelocityTracker velocityTracker;
    public final PointerInputScope scope;
    public final ScrollableNode node;

    public DragStopVelocityFunction1(VelocityTracker velocityTracker, PointerInputScope scope, ScrollableNode node) {
        this.velocityTracker = velocityTracker;
        this.scope = scope;
        this.node = node;
    }

    @Override public Object invoke(Object p) {
        PointerInputChange change = (PointerInputChange) p;
        VelocityTracker velocityTracker2 = velocityTracker;
        // The last change is added before calculating, so the lift point counts toward the
        // velocity.
        VelocityTrackerKt.addPointerInputChange_0AR0LA0(velocityTracker2, change, 0L);
        SuspendingPointerInputModifierNodeImpl scope2 = (SuspendingPointerInputModifierNodeImpl) this.scope;
        // The scope must be a SuspendingPointerInputModifierNodeImpl or the cast throws. The same
        // limit is used for x and y.
        float f = DelegatableNodeKt.requireLayoutNode(scope2).getViewConfiguration().getMaximumFlingVelocity();
        long velocity = velocityTracker2.calculateVelocity_AH228Gc(VelocityKt.Velocity(f, f));
        // The reset happens before the channel check, so it runs even when the channel is null and
        // nothing is sent.
        velocityTracker2.resetTracking();
        SendChannel channel = node.channel;
        if (channel != null) {
            int src = DraggableKt.a;
            // NaN components are replaced by zero
            Float velocityX = Float.valueOf(Float.isNaN(Velocity.getX_impl(velocity)) ? 0.0f : Velocity.getX_impl(velocity));
            // A NaN on either axis becomes 0, while the other axis is kept. Example: a velocity of
            // (NaN, 250) is sent as (0, 250).
            Float velocityY = Float.valueOf(Float.isNaN(Velocity.getY_impl(velocity)) ? 0.0f : Velocity.getY_impl(velocity));
            // trySend does not suspend; if the channel refuses the event, the event is dropped.
            ChannelResult.box_impl(channel.trySend_JP2dKIU(new DragStopped(VelocityKt.Velocity(velocityX.floatValue(), velocityY.floatValue()))));
        }
        return Unit.INSTANCE;
    }
}
