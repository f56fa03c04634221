/*
 * Adds one item's id to the selection held in a shared MutableState. The current Set is read, a
 * new Set containing the id is built, and that new Set is written back. Adding an id that is
 * already present still writes a fresh Set with the same contents.
 */
package app.ui.callbacks2;

import androidx.compose.runtime.MutableState;

import java.util.Set;

import app.model.SelectableItem;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

public final class AddSelectionAction implements Function0 {
    public final SelectableItem item;
    public final MutableState selectionState;

    public AddSelectionAction(SelectableItem item, MutableState selectionState) {
        this.item = item;
        this.selectionState = selectionState;
    }

    @Override
    public final Object invoke() {
        // The state must hold a Set, or the cast throws.
        Set set = (Set) this.selectionState.getValue();

        String id = this.item.getId();

        // SetsKt.plus returns a new Set and leaves the read Set untouched.
        Set updated = SetsKt.plus(set, id);

        // Writing a new instance, rather than changing the old Set, is what makes readers of the
        // state see the change.
        this.selectionState.setValue(updated);

        return Unit.INSTANCE;
    }
}
