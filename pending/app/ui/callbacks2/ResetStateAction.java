/*
 * Clears a pending-result flag and, only when a running flag is set, restarts an update through
 * ComposableUpdaters.startUpdate with every captured state and callback. The running flag is
 * turned off before the update starts. A second invocation therefore finds it false and only
 * clears the pending flag again.
 */
package app.ui.callbacks2;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import model.DetailHolder;

public final class ResetStateAction implements Function0 {
    public final MutableState resultPendingState;
    public final MutableState runningState;
    public final MutableState loadingState;
    public final MutableState errorState;
    public final boolean enabled;
    public final CoroutineScope scope;
    public final DetailHolder repository;
    public final MutableState itemsState;
    public final MutableState selectedState;
    public final Function0 onSuccess;
    public final Function1 onError;
    public final Context appContext;

    /**
     * Parameters come in a different order from the fields, with repository and appContext first
     * and scope and enabled last. Positional call sites must follow this signature, not the field
     * list.
     */
    public ResetStateAction(DetailHolder repository, Context appContext, MutableState resultPendingState, MutableState runningState, MutableState errorState, MutableState loadingState, MutableState itemsState, MutableState selectedState, Function0 onSuccess, Function1 onError, CoroutineScope scope, boolean enabled) {
        this.resultPendingState = resultPendingState;
        this.runningState = runningState;
        this.enabled = enabled;
        this.scope = scope;
        this.errorState = errorState;
        this.loadingState = loadingState;
        this.repository = repository;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.appContext = appContext;
        this.itemsState = itemsState;
        this.selectedState = selectedState;
    }

    @Override
    public final Object invoke() {
        // Cleared on every invocation, even when no update follows; the same state object is also
        // handed to startUpdate below.
        this.resultPendingState.setValue(Boolean.FALSE);
        // runningState must hold a non-null Boolean, because the cast and unboxing throw
        // otherwise.
        if (((Boolean) this.runningState.getValue()).booleanValue()) {
            // Reset before the update starts, so two quick invocations start it once: the first
            // sees true and sets false, and the second sees false and skips.
            this.runningState.setValue(Boolean.FALSE);
            boolean isEnabled = this.enabled;
            CoroutineScope coroutineScope = this.scope;
            MutableState error = this.errorState;
            MutableState loading = this.loadingState;
            DetailHolder detailHolder = this.repository;
            Function0 successCallback = this.onSuccess;
            Function1 errorCallback = this.onError;
            Context context = this.appContext;
            MutableState items = this.itemsState;
            MutableState selected = this.selectedState;
            MutableState resultPending = this.resultPendingState;
            ComposableUpdaters.startUpdate(isEnabled, coroutineScope, error, loading, detailHolder, successCallback, errorCallback, context, items, selected, resultPending);
        }
        return Unit.INSTANCE;
    }
}
