/*
 * Stores the captured SelectableItem object itself in a shared MutableState. The add and toggle
 * actions store ids in a Set instead.
 */
package app.ui.callbacks2;

import androidx.compose.runtime.MutableState;

import app.model.SelectableItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AssignValueAction implements Function0 {
    public final SelectableItem item;
    public final MutableState selectionState;

    public AssignValueAction(SelectableItem item, MutableState selectionState) {
        this.item = item;
        this.selectionState = selectionState;
    }

    @Override
    public final Object invoke() {

        SelectableItem value = this.item;

        MutableState state = this.selectionState;

        // The whole item replaces the state's value. An earlier value, whatever its type, is
        // overwritten.
        state.setValue(value);

        return Unit.INSTANCE;
    }
}
