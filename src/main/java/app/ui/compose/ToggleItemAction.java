/*
 * Action that toggles the item's id in a set held in a MutableState. Whether it removes or adds
 * the id is decided by the selected flag fixed at construction, not by the set's current contents.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import app.data.repository.ZaldaDex;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

public final class ToggleItemAction implements Function0 {
    public final boolean selected;
    public final ZaldaDex item;
    public final MutableState selection;

    public ToggleItemAction(boolean selected, ZaldaDex item, MutableState selection) {
        this.selected = selected;
        this.item = item;
        this.selection = selection;
    }

    @Override
    public final Object invoke() {
        ZaldaDex reviewItem = this.item;
        boolean z = this.selected;
        MutableState mutableState = this.selection;
        // Both branches build a new set and write it back. For example, with selected true and id
        // 7, the set {3, 7} becomes {3}; with selected false, {3} becomes {3, 7}.
        mutableState.setValue(z ? SetsKt.minus((Set) mutableState.getValue(), reviewItem.getId()) : SetsKt.plus((Set) mutableState.getValue(), reviewItem.getId()));
        return Unit.INSTANCE;
    }
}
