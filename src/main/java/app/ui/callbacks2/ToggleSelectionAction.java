/*
 * Adds an item's id to a shared selection Set or removes it, depending on the captured selected
 * flag. The new Set replaces the old one in the MutableState. The flag is fixed when the action is
 * built, so the caller must build a new action when the selection changes.
 */
package app.ui.callbacks2;

import androidx.compose.runtime.MutableState;

import java.util.Set;

import app.model.SelectableItem;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

public final class ToggleSelectionAction implements Function0 {
    /**
     * True means remove the id and false means add it.
     */
    public final boolean selected;
    public final SelectableItem item;
    public final MutableState selectionState;

    public ToggleSelectionAction(
            boolean selected,
            SelectableItem item,
            MutableState selectionState
    ) {
        this.selected = selected;
        this.item = item;
        this.selectionState = selectionState;
    }

    @Override
    public final Object invoke() {

        SelectableItem current = this.item;
        boolean flag = this.selected;

        MutableState stateHolder = this.selectionState;

        // The state must hold a Set. Both minus and plus return new Sets and leave this one
        // unchanged.
        Set currentSet = (Set) stateHolder.getValue();
        String key = current.getId();

        // Example: with the Set {"a","b"} and id "a", selected true gives {"b"} and selected false
        // gives {"a","b"}. Removing an absent id returns a Set with the same contents.
        Set updated = flag
                ? SetsKt.minus(currentSet, key)
                : SetsKt.plus(currentSet, key);

        // A new Set instance is always written, even when its contents match the old one.
        stateHolder.setValue(updated);

        return Unit.INSTANCE;
    }
}
