/*
 * Sets a shared MutableState to false, then starts a launch through PickerLauncher.launch. A new
 * DismissCallbackAction built from the item and the selection state is passed as the callback. The
 * contract, launcher, context and pending state are passed straight to launch. Two separate states
 * are involved: the first is cleared here, and the pending one is only handed on.
 */
package app.ui.callbacks2;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.model.SelectableItem;
import app.account.CatalogAccountService;

public final class DismissAndLaunchAction implements Function0 {
    public final MutableState flag;
    public final SelectableItem item;
    public final MutableState selectionState;
    public final CatalogAccountService contract;
    public final ManagedActivityResultLauncher launcher;
    public final Context context;
    public final MutableState pending;

    public DismissAndLaunchAction(
            MutableState flag,
            SelectableItem item,
            MutableState selectionState,
            CatalogAccountService contract,
            ManagedActivityResultLauncher launcher,
            Context context,
            MutableState pending
    ) {
        this.flag = flag;
        this.item = item;
        this.selectionState = selectionState;
        this.contract = contract;
        this.launcher = launcher;
        this.context = context;
        this.pending = pending;
    }

    @Override
    public final Object invoke() {

        MutableState state = this.flag;

        Boolean closeDialog = Boolean.FALSE;

        // The state is cleared before the launch starts, so it is already false if launch fails.
        state.setValue(closeDialog);

        SelectableItem currentItem = this.item;

        MutableState stateHolder = this.selectionState;

        // The callback only gets the item and the selection state, not the context or launcher.
        DismissCallbackAction callback = new DismissCallbackAction(
                currentItem,
                stateHolder
        );

        // Pending is passed here, not the state cleared above.
        PickerLauncher.launch(
                this.contract,
                this.launcher,
                this.context,
                this.pending,
                callback
        );

        return Unit.INSTANCE;
    }
}
