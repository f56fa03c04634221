/*
 * Ends a drag gesture: the last pointer change goes into the velocity tracker, and a velocity is
 * computed with the device's maximum fling velocity as its bound. A DragStopped event carrying
 * that velocity is then offered to the scrollable node's channel. The tracker is reset on every
 * call, whether or not a channel exists, so the next gesture starts from empty history.
 */
package gesture;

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

public final class DragStopHandler implements Function1 {
    public final VelocityTracker velocityTracker;
    public final PointerInputScope scope;
    public final ScrollableNode node;

    public DragStopHandler(VelocityTracker velocityTracker, PointerInputScope pointerInputScope, ScrollableNode scrollableNode) {
        this.velocityTracker = velocityTracker;
        this.scope = pointerInputScope;
        this.node = scrollableNode;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        PointerInputChange change = (PointerInputChange) obj;
        VelocityTracker velocityTracker = this.velocityTracker;
        VelocityTrackerKt.addPointerInputChange_0AR0LA0(velocityTracker, change, 0L);
        // The scope must be a SuspendingPointerInputModifierNodeImpl, or this cast throws
        // ClassCastException; its layout node supplies the view configuration.
        float maximumVelocity = DelegatableNodeKt.requireLayoutNode((SuspendingPointerInputModifierNodeImpl) this.scope).getViewConfiguration().getMaximumFlingVelocity();
        // The same maximum is used for both axes, so each component is bounded separately.
        long velocity = velocityTracker.calculateVelocity_AH228Gc(VelocityKt.Velocity(maximumVelocity, maximumVelocity));
        velocityTracker.resetTracking();
        SendChannel dragChannel = this.node.channel;
        if (dragChannel != null) {
            // Reading this static field makes sure DraggableKt is initialized.
            int draggableField = DraggableKt.a;
            // trySend does not suspend; if the channel is full or closed, the event is dropped and
            // the boxed result is ignored. NaN components become 0, so a velocity of (NaN, 300) is
            // sent as (0, 300).
            ChannelResult.box_impl(dragChannel.trySend_JP2dKIU(new DragEvent$DragStopped(
                    VelocityKt.Velocity(
                            Float.isNaN(Velocity.getX_impl(velocity)) ? 0.0f : Velocity.getX_impl(velocity),
                            Float.isNaN(Velocity.getY_impl(velocity)) ? 0.0f : Velocity.getY_impl(velocity)
                    )
            )));
        }
        return Unit.INSTANCE;
    }
}
