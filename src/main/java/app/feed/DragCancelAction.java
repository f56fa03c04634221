/*
 * Handles a cancelled drag by clearing the dragged item and resetting the drag offset to zero.
 * Unlike DragEndAction it never calls onDragEnd, so a cancelled drag does not report the list.
 */
package app.feed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DragCancelAction implements Function0 {
    public final MutableState draggedItem;
    public final SnapshotMutableFloatStateImpl dragOffset;

    public DragCancelAction(MutableState draggedItem, SnapshotMutableFloatStateImpl dragOffset) {
        this.draggedItem = draggedItem;
        this.dragOffset = dragOffset;
    }

    @Override
    public final Object invoke() {
        draggedItem.setValue(null);
        dragOffset.setFloatValue(0.0f);
        return Unit.INSTANCE;
    }
}
