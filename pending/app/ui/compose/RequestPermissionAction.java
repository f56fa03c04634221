/*
 * Menu item handler that closes the menu and then asks ComposeDialogs.runWithPermission to select
 * an item. The action it passes is a SelectItemAction. That action writes this item into
 * selectedItem when it is run.
 */
package app.ui.compose;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import app.catalog.auth.AccountService;
import app.data.repository.ZaldaDex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RequestPermissionAction implements Function0 {
    public final MutableState menuOpen;
    public final ZaldaDex item;
    public final MutableState selectedItem;
    public final AccountService accountService;
    public final ManagedActivityResultLauncher launcher;
    public final Context context;
    public final MutableState dialogState;

    public RequestPermissionAction(MutableState menuOpen, ZaldaDex item, MutableState selectedItem, AccountService accountService, ManagedActivityResultLauncher launcher, Context context, MutableState dialogState) {
        this.menuOpen = menuOpen;
        this.item = item;
        this.selectedItem = selectedItem;
        this.accountService = accountService;
        this.launcher = launcher;
        this.context = context;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        // The menu is closed first, so it is already hidden before runWithPermission starts.
        this.menuOpen.setValue(Boolean.valueOf(false));
        // The account service, launcher, context and dialog state are the same ones
        // PermissionRequestAction passes. Only the action differs.
        ComposeDialogs.runWithPermission(this.accountService, this.launcher, this.context, this.dialogState, new SelectItemAction(this.item, this.selectedItem));
        return Unit.INSTANCE;
    }
}
