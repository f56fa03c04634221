/*
 * Handles a dialog dismissal by hiding the dialog and then starting an account-gated flow. It sets
 * the visibility state to false and wraps the rating and pending states in a DismissCallback. It
 * then passes that callback, with the launcher, context and result state, to
 * ComposeDialogs.launchWithAccount.
 */
package app.ui.compose;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import app.catalog.auth.AccountService;
import app.data.repository.ZaldaDex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissDialogAction implements Function0 {
    public final MutableState visibleState;
    public final ZaldaDex ratingState;
    public final MutableState pendingState;
    public final AccountService launcherHelper;
    public final ManagedActivityResultLauncher launcher;
    public final Context context;
    public final MutableState resultState;

    public DismissDialogAction(MutableState visibleState, ZaldaDex ratingState, MutableState pendingState, AccountService launcherHelper, ManagedActivityResultLauncher launcher, Context context, MutableState resultState) {
        this.visibleState = visibleState;
        this.ratingState = ratingState;
        this.pendingState = pendingState;
        this.launcherHelper = launcherHelper;
        this.launcher = launcher;
        this.context = context;
        this.resultState = resultState;
    }

    @Override
    public Object invoke() {
        // Hiding comes first, so the dialog is closed whatever launchWithAccount later does with
        // the callback.
        visibleState.setValue(false);
        DismissCallback callback = new DismissCallback(ratingState, pendingState);
        ComposeDialogs.launchWithAccount(launcherHelper, launcher, context, resultState, callback);
        return Unit.INSTANCE;
    }
}
