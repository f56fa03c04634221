/*
 * Pointer-input handler that runs Compose's long-press drag detector and wires its start, end,
 * cancel and per-move callbacks to objects sharing one draggedItem and one dragOffset. A drag
 * starts with haptic feedback and the DragState marked as dragged. It ends either by reporting
 * items through onDragEnd or by cancellation, and both paths reset the shared state to null and
 * zero.
 */
package app.feed;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

public final class LongPressDragHandler implements PointerInputEventHandler {
    public final HapticFeedback haptics;
    public final DragState dragState;
    public final MutableState draggedItem;
    public final SnapshotMutableFloatStateImpl dragOffset;
    public final SnapshotMutableFloatStateImpl dragAmount;
    public final MutableState items;
    public final Function1 onDragEnd;

    public LongPressDragHandler(HapticFeedback haptics, DragState dragState, MutableState draggedItem, SnapshotMutableFloatStateImpl dragOffset, Function1 onDragEnd, MutableState items, SnapshotMutableFloatStateImpl dragAmount) {
        this.haptics = haptics;
        this.dragState = dragState;
        this.draggedItem = draggedItem;
        this.dragOffset = dragOffset;
        this.onDragEnd = onDragEnd;
        this.items = items;
        this.dragAmount = dragAmount;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        // New callback objects are built on every invocation, but they capture the same state
        // holders, so start, move, end and cancel all read and write the same values.
        // EpisodeViewHolder, the fourth callback, also gets items and dragAmount for the per-move
        // step.
        Object object = DragGestureDetectorKt.detectDragGesturesAfterLongPress(
            scope,
            new DragStartAction(haptics, dragState, draggedItem, dragOffset),
            new DragEndAction(onDragEnd, draggedItem, dragOffset, items),
            new DragCancelAction(draggedItem, dragOffset),
            new EpisodeViewHolder(dragState, dragOffset, items, dragAmount),
            continuation
        );
        // When the detector suspends, the COROUTINE_SUSPENDED marker is returned unchanged so the
        // calling coroutine can resume later; otherwise the handler completes with Unit.
        return object == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? object : Unit.INSTANCE;
    }
}
