/*
 * Closes a dialog and then starts the picker flow for one item. Invoking it first sets
 * dialogVisible to false. It then wraps stateHolder and selectionState in an AssignValueAction and
 * hands that, with the captcha controller, result launcher, context and permission state, to
 * PickerLauncher.launchPicker. The instance keeps no state beyond these captured references, so
 * the same object can be invoked again and again.
 */
package app.ui.callbacks2;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import app.account.CatalogAccountService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.model.SelectableItem;

public final class DismissAndLaunchAction2 implements Function0 {
    public final MutableState dialogVisible;
    public final SelectableItem stateHolder;
    public final MutableState selectionState;
    public final CatalogAccountService launcherConfig;
    public final ManagedActivityResultLauncher pickerLauncher;
    public final Context context;
    public final MutableState permissionState;

    public DismissAndLaunchAction2(MutableState dialogVisible, SelectableItem stateHolder, MutableState selectionState, CatalogAccountService launcherConfig, ManagedActivityResultLauncher pickerLauncher, Context context, MutableState permissionState) {
        this.dialogVisible = dialogVisible;
        this.stateHolder = stateHolder;
        this.selectionState = selectionState;
        this.launcherConfig = launcherConfig;
        this.pickerLauncher = pickerLauncher;
        this.context = context;
        this.permissionState = permissionState;
    }

    @Override
    public final Object invoke() {
        MutableState dialogState = this.dialogVisible;
        Boolean hidden = Boolean.FALSE;
        // The dialog is hidden before the picker starts, so it is already off screen whatever
        // launchPicker does next.
        dialogState.setValue(hidden);
        SelectableItem selectableItem = this.stateHolder;
        MutableState selection = this.selectionState;
        // A fresh callback is built on every invocation and passed as launchPicker's last
        // argument, bound to this item and selection state.
        AssignValueAction assignValueAction = new AssignValueAction(selectableItem, selection);
        CatalogAccountService captchaController = this.launcherConfig;
        ManagedActivityResultLauncher managedActivityResultLauncher = this.pickerLauncher;
        Context context = this.context;
        MutableState permission = this.permissionState;
        PickerLauncher.launchPicker(captchaController, managedActivityResultLauncher, context, permission, assignValueAction);
        return Unit.INSTANCE;
    }
}
