/*
 * Action that writes the stored ZaldaDex item into a MutableState. RequestPermissionAction passes
 * it to runWithPermission as the action to run.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import app.data.repository.ZaldaDex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectItemAction implements Function0 {
    public final ZaldaDex item;
    public final MutableState state;

    public SelectItemAction(ZaldaDex item, MutableState state) {
        this.item = item;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(this.item);
        return Unit.INSTANCE;
    }
}
