/*
 * Drag-end callback for the long-press drag. It clears the shared drag target, resets the shared
 * offset and then reports the current visible list through onSwipe.
 */
package app.panorama;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DragEndAction implements Function0 {
    public final Function1 onSwipe;
    public final MutableState dragTarget;
    public final SnapshotMutableFloatStateImpl offsetState;
    public final MutableState visibleState;

    public DragEndAction(Function1 onSwipe, MutableState dragTarget, SnapshotMutableFloatStateImpl offsetState,
            MutableState visibleState) {
        this.onSwipe = onSwipe;
        this.dragTarget = dragTarget;
        this.offsetState = offsetState;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke() {
        // The drag state is reset before onSwipe runs, so the callback sees no active drag.
        dragTarget.setValue(null);
        offsetState.setFloatValue(0.0F);
        // The list is read at release time, so it reflects any reordering made during the drag
        // rather than the order when the drag began.
        List visible = (List) visibleState.getValue();
        onSwipe.invoke(visible);
        return Unit.INSTANCE;
    }
}
