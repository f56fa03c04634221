/*
 * Click handler that runs a review action behind a permission step. Each invoke builds a
 * ReviewActionLauncher from the stored scope, callback, item and context. It then hands that
 * launcher to ComposeDialogs.runWithPermission together with the account service, the activity
 * result launcher and the dialog state.
 */
package app.ui.compose;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import app.catalog.auth.AccountService;
import app.data.repository.WorkRatingController;
import app.data.repository.ZaldaDex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class PermissionRequestAction implements Function0 {
    public final CoroutineScope scope;
    public final WorkRatingController callback;
    public final ZaldaDex item;
    public final Context context;
    public final AccountService accountService;
    public final ManagedActivityResultLauncher launcher;
    public final MutableState dialogState;

    public PermissionRequestAction(CoroutineScope scope, WorkRatingController callback, ZaldaDex item, Context context, AccountService accountService, ManagedActivityResultLauncher launcher, MutableState dialogState) {
        this.scope = scope;
        this.callback = callback;
        this.item = item;
        this.context = context;
        this.accountService = accountService;
        this.launcher = launcher;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        // A new launcher is built on every click, so it always captures this handler's current
        // item and callback.
        ReviewActionLauncher reviewActionLauncher = new ReviewActionLauncher(this.scope, this.callback, this.item, context);
        // The review launcher is passed as the action argument. Whether and when it runs is
        // decided inside runWithPermission, not here.
        ComposeDialogs.runWithPermission(this.accountService, this.launcher, context, this.dialogState, reviewActionLauncher);
        return Unit.INSTANCE;
    }
}
