/*
 * Handles the start of a long-press drag by playing haptic feedback, recording the shared
 * DragState as the dragged item and resetting the shared drag offset to zero. LongPressDragHandler
 * gives DragEndAction and DragCancelAction the same draggedItem and dragOffset objects, so those
 * two clear exactly what this one sets.
 */
package app.feed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.hapticfeedback.HapticFeedback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DragStartAction implements Function1 {
    public final DragState dragState;
    public final HapticFeedback haptics;
    public final MutableState draggedItem;
    public final SnapshotMutableFloatStateImpl dragOffset;

    public DragStartAction(HapticFeedback haptics, DragState dragState, MutableState draggedItem, SnapshotMutableFloatStateImpl dragOffset) {
        this.haptics = haptics;
        this.dragState = dragState;
        this.draggedItem = draggedItem;
        this.dragOffset = dragOffset;
    }

    @Override
    public final Object invoke(Object p0) {
        Offset offset = (Offset)p0;
        haptics.performHapticFeedback_CdsT49E(0);
        draggedItem.setValue(dragState);
        // The offset is reset here so a new drag measures movement from zero instead of continuing
        // from an earlier drag.
        dragOffset.setFloatValue(0.0f);
        return Unit.INSTANCE;
    }
}
