/*
 * Sets a shared MutableState to false and then runs a confirm callback, in that order. The
 * callback therefore already sees the state as false.
 */
package app.ui.callbacks2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAndRunAction implements Function0 {
    public final Function0 onConfirm;
    public final MutableState flag;

    public DismissAndRunAction(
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

        // This is written first, so if the callback throws, the state has still been changed.
        state.setValue(closeDialog);

        Function0 callback = this.onConfirm;

        // The callback runs after the write on every invoke.
        callback.invoke();

        return Unit.INSTANCE;
    }
}
