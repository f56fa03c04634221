/*
 * Action that adds the item's id to a set held in a MutableState.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import app.data.repository.ZaldaDex;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

public final class AddSelectedItemAction implements Function0 {
    public final ZaldaDex item;
    public final MutableState selection;

    public AddSelectedItemAction(ZaldaDex item, MutableState selection) {
        this.item = item;
        this.selection = selection;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.selection;
        // SetsKt.plus returns a new set rather than changing the old one, and the new set is
        // written back to the state. If the id is already present, the new set has the same
        // contents.
        mutableState.setValue(SetsKt.plus((Set) mutableState.getValue(), this.item.getId()));
        return Unit.INSTANCE;
    }
}
