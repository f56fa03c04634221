/*
 * Action that sets a boolean MutableState to true. Repeated calls leave it true.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EnableFlagAction implements Function0 {
    public final MutableState flag;

    public EnableFlagAction(MutableState flag) {
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.flag;
        mutableState.setValue(Boolean.valueOf(true));
        return Unit.INSTANCE;
    }
}
