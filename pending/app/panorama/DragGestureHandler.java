/*
 * Pointer-input handler that turns a long press on a home module into a drag. It builds start, end
 * and cancel callbacks around the same shared state objects and hands them, with a
 * DragReorderHandler, to detectDragGesturesAfterLongPress. dragTarget holds the module being
 * dragged, offsetState the current drag offset, and visibleState the visible list reported when
 * the drag ends. Because all the callbacks share these exact objects, the end and cancel paths
 * reset what the start path set.
 */
package app.panorama;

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

public final class DragGestureHandler implements PointerInputEventHandler {
    public final HapticFeedback haptics;
    public final HomeModule module;
    public final MutableState dragTarget;
    public final SnapshotMutableFloatStateImpl offsetState;
    public final Function1 onSwipe;
    public final MutableState visibleState;
    public final SnapshotMutableFloatStateImpl maxOffset;

    public DragGestureHandler(HapticFeedback haptics, HomeModule module, MutableState dragTarget,
            SnapshotMutableFloatStateImpl offsetState, Function1 onSwipe, MutableState visibleState,
            SnapshotMutableFloatStateImpl maxOffset) {
        this.haptics = haptics;
        this.module = module;
        this.dragTarget = dragTarget;
        this.offsetState = offsetState;
        this.onSwipe = onSwipe;
        this.visibleState = visibleState;
        this.maxOffset = maxOffset;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        MutableState dragTarget = this.dragTarget;
        HapticFeedback haptics = this.haptics;
        HomeModule module = this.module;
        SnapshotMutableFloatStateImpl offsetState = this.offsetState;
        // On a recognised long press, this plays haptic feedback, marks this module as the drag
        // target and zeroes the offset.
        DragStartHaptics onDragStart = new DragStartHaptics(haptics, module, dragTarget, offsetState);
        MutableState visibleState = this.visibleState;
        Function1 onSwipe = this.onSwipe;
        // On a normal release, this clears the target and offset and then passes the current
        // visible list to onSwipe.
        DragEndAction onDragEnd = new DragEndAction(onSwipe, dragTarget, offsetState, visibleState);
        // On cancellation, this only clears the target and offset; onSwipe is not called.
        DragCancelAction onDragCancel = new DragCancelAction(dragTarget, offsetState);
        SnapshotMutableFloatStateImpl maxOffset = this.maxOffset;
        // This suspends while gestures are handled. The reorder handler gets the module, offset,
        // visible list state and maxOffset for each drag movement.
        Object result = DragGestureDetectorKt.detectDragGesturesAfterLongPress(scope, onDragStart, onDragEnd,
                onDragCancel, new DragReorderHandler(module, offsetState, visibleState, maxOffset), continuation);
        // This follows the coroutine convention: if the detector suspended, the suspension marker
        // must be returned so the caller resumes later; otherwise the handler finished immediately
        // and returns Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
