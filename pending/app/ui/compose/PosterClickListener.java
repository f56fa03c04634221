/*
 * Starts an account-gated action when a poster is clicked. invoke builds a LaunchCoroutineBlock
 * from the captured scope, rating controller and pending state. It then hands that block, with the
 * launcher, context and result state, to ComposeDialogs.launchWithAccount.
 */
package app.ui.compose;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import app.catalog.auth.AccountService;
import app.data.repository.WorkRatingController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class PosterClickListener implements Function0 {
    /**
     * This is the scope the LaunchCoroutineBlock is bound to; it is only passed along on each
     * click, never used directly here.
     */
    public final CoroutineScope scope;
    public final WorkRatingController state;
    public final MutableState pendingState;
    public final AccountService launcherHelper;
    public final ManagedActivityResultLauncher launcher;
    public final Context context;
    public final MutableState resultState;

    public PosterClickListener(CoroutineScope scope, WorkRatingController state, MutableState pendingState, AccountService launcherHelper, ManagedActivityResultLauncher launcher, Context context, MutableState resultState) {
        this.scope = scope;
        this.state = state;
        this.pendingState = pendingState;
        this.launcherHelper = launcherHelper;
        this.launcher = launcher;
        this.context = context;
        this.resultState = resultState;
    }

    @Override
    public Object invoke() {
        WorkRatingController state = this.state;
        MutableState pendingState = this.pendingState;
        // A fresh block is built on every click, and nothing is cached between clicks.
        LaunchCoroutineBlock block = new LaunchCoroutineBlock(this.scope, state, pendingState);
        ComposeDialogs.launchWithAccount(this.launcherHelper, this.launcher, this.context, this.resultState, block);
        return Unit.INSTANCE;
    }
}
