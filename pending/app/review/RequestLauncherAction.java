/*
 * Click handler that, on each call, wraps the scope, rating controller and first state in a new
 * CollectContinuation. It then passes that continuation, together with the account service, result
 * launcher, context and second state, to ReviewScreenKt.requireLogin. Apart from this hand-off it
 * does no work of its own and returns Unit.
 */
package app.review;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import app.account.CatalogAccountService;
import app.data.repository.WorkRatingController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final /* synthetic */ class RequestLauncherAction implements Function0 {
    public final /* synthetic */ CoroutineScope f$0;
    public final /* synthetic */ WorkRatingController f$1;
    public final /* synthetic */ MutableState f$2;
    public final /* synthetic */ CatalogAccountService f$3;
    public final /* synthetic */ ManagedActivityResultLauncher f$4;
    public final /* synthetic */ Context f$5;
    public final /* synthetic */ MutableState f$6;

    public /* synthetic */ RequestLauncherAction(CoroutineScope coroutineScope, WorkRatingController workRatingController, MutableState mutableState, CatalogAccountService catalogAccountService, ManagedActivityResultLauncher managedActivityResultLauncher, Context context, MutableState mutableState2) {
        this.f$0 = coroutineScope;
        this.f$1 = workRatingController;
        this.f$2 = mutableState;
        this.f$3 = catalogAccountService;
        this.f$4 = managedActivityResultLauncher;
        this.f$5 = context;
        this.f$6 = mutableState2;
    }

    public final Object invoke() {
        // Each call creates a new continuation, so two clicks produce two separate continuations
        // that share the same scope, controller and state.
        CollectContinuation collectContinuation = new CollectContinuation(this.f$0, this.f$1, this.f$2);
        ReviewScreenKt.requireLogin(this.f$3, this.f$4, this.f$5, this.f$6, collectContinuation);
        return Unit.INSTANCE;
    }
}
