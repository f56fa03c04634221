/*
 * Drag-cancel callback that clears the shared drag target and resets the shared offset to zero,
 * leaving the visible list and onSwipe untouched.
 */
package app.panorama;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DragCancelAction implements Function0 {
    public final MutableState dragTarget;
    public final SnapshotMutableFloatStateImpl offsetState;

    public DragCancelAction(MutableState dragTarget, SnapshotMutableFloatStateImpl offsetState) {
        this.dragTarget = dragTarget;
        this.offsetState = offsetState;
    }

    @Override
    public final Object invoke() {
        // Clearing the target first means no module is treated as dragged once the gesture is
        // abandoned.
        dragTarget.setValue(null);
        offsetState.setFloatValue(0.0F);
        return Unit.INSTANCE;
    }
}
