/*
 * Ends a section drag: it clears the dragged section, zeroes the drag offset, then hands the
 * current order list to onCommit.
 */
package app.home2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ResetStateLambda implements Function0 {
    public final Function1 onCommit;
    public final MutableState draggedSection;
    public final SnapshotMutableFloatStateImpl dragOffset;
    public final MutableState order;

    public ResetStateLambda(Function1 onCommit, MutableState draggedSection, SnapshotMutableFloatStateImpl dragOffset, MutableState order) {
        this.onCommit = onCommit;
        this.draggedSection = draggedSection;
        this.dragOffset = dragOffset;
        this.order = order;
    }

    public final Object invoke() {
        // Both states are cleared before onCommit runs, so onCommit code that reads these same
        // states sees no drag in progress.
        this.draggedSection.setValue(null);
        this.dragOffset.setFloatValue(0.0f);
        Function1 function1 = this.onCommit;
        // The order is read at invoke time rather than at construction, so onCommit receives
        // whatever list was last set on that state.
        List value = (List) this.order.getValue();
        function1.invoke(value);
        return Unit.INSTANCE;
    }
}
