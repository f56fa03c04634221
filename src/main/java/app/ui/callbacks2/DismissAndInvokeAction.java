/*
 * Writes false to a shared MutableState and then calls a confirm callback, in that order. It
 * behaves the same as DismissAndRunAction.
 */
package app.ui.callbacks2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAndInvokeAction implements Function0 {
    public final Function0 onConfirm;
    public final MutableState flag;

    public DismissAndInvokeAction(
            Function0 onConfirm,
            MutableState flag
    ) {
        this.onConfirm = onConfirm;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {

        MutableState state = this.flag;

        Boolean closeDialog = Boolean.FALSE;

        // The write comes first, so the callback sees false even if it reads the state.
        state.setValue(closeDialog);

        Function0 callback = this.onConfirm;

        // Any exception from the callback reaches the caller after the state has been changed.
        callback.invoke();

        return Unit.INSTANCE;
    }
}
