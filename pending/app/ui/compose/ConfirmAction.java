/*
 * Click handler that closes a confirmation dialog and, when a confirmation is pending, runs the
 * confirmed action through ComposeScreens.runConfirmedAction. Only dialogVisible and
 * pendingConfirm are read or written here. The text, error, loading and result states, the
 * callbacks, the scope and the context are passed on to runConfirmedAction unchanged.
 */
package app.ui.compose;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.data.repository.WorkRatingController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ConfirmAction implements Function0 {
    public final MutableState dialogVisible;
    public final MutableState pendingConfirm;
    public final boolean enabled;
    public final CoroutineScope scope;
    public final MutableState textState;
    public final MutableState errorState;
    public final WorkRatingController callback;
    public final Function0 onDone;
    public final Function1 onResult;
    public final Context context;
    public final MutableState loadingState;
    public final MutableState resultState;

    public ConfirmAction(WorkRatingController callback, Context context, MutableState dialogVisible, MutableState pendingConfirm, MutableState textState, MutableState errorState, MutableState loadingState, MutableState resultState, Function0 onDone, Function1 onResult, CoroutineScope scope, boolean enabled) {
        this.dialogVisible = dialogVisible;
        this.pendingConfirm = pendingConfirm;
        this.enabled = enabled;
        this.scope = scope;
        this.textState = textState;
        this.errorState = errorState;
        this.callback = callback;
        this.onDone = onDone;
        this.onResult = onResult;
        this.context = context;
        this.loadingState = loadingState;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.dialogVisible;
        // The dialog is hidden first and on every call, even when nothing is pending.
        mutableState.setValue(Boolean.valueOf(false));
        MutableState mutableState2 = this.pendingConfirm;
        // only run once per confirmation request
        if (((Boolean) mutableState2.getValue()).booleanValue()) {
            // The flag is cleared before the call, so a repeated invoke, such as a second tap,
            // reads false and does nothing until the caller sets the flag again.
            mutableState2.setValue(Boolean.valueOf(false));
            // dialogVisible is passed as the last argument, so runConfirmedAction receives the
            // same state this method has just set to false.
            ComposeScreens.runConfirmedAction(this.enabled, this.scope, this.textState, this.errorState, this.callback, this.onDone, this.onResult, this.context, this.loadingState, this.resultState, mutableState);
        }
        return Unit.INSTANCE;
    }
}
