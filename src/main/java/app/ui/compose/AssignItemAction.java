/*
 * Action that stores the given ZaldaDex item as the value of a MutableState, replacing whatever
 * value was there.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import app.data.repository.ZaldaDex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AssignItemAction implements Function0 {
    public final ZaldaDex item;
    public final MutableState state;

    public AssignItemAction(ZaldaDex item, MutableState state) {
        this.item = item;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(this.item);
        return Unit.INSTANCE;
    }
}
