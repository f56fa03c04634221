/*
 * Finishes a drag: it clears the dragged item and the drag offset, then passes the current item
 * list to the onDragEnd callback.
 */
package app.feed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DragEndAction implements Function0 {
    public final Function1 onDragEnd;
    public final MutableState draggedItem;
    public final SnapshotMutableFloatStateImpl dragOffset;
    public final MutableState items;

    public DragEndAction(Function1 onDragEnd, MutableState draggedItem, SnapshotMutableFloatStateImpl dragOffset, MutableState items) {
        this.onDragEnd = onDragEnd;
        this.draggedItem = draggedItem;
        this.dragOffset = dragOffset;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        // State is cleared before the callback runs, so the callback already sees no drag in
        // progress. The list it receives is whatever items holds at the moment the drag ends.
        draggedItem.setValue(null);
        dragOffset.setFloatValue(0.0f);
        List list = (List)items.getValue();
        onDragEnd.invoke(list);
        return Unit.INSTANCE;
    }
}
