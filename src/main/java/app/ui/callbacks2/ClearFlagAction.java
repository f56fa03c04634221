/*
 * Sets a shared MutableState to false each time it is invoked, whatever it held before.
 */
package app.ui.callbacks2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearFlagAction implements Function0 {
    public final MutableState flag;

    public ClearFlagAction(MutableState flag) {
        this.flag = flag;
    }

    @Override
    public final Object invoke() {

        MutableState state = this.flag;

        // Stores Boolean.FALSE explicitly rather than null.
        Boolean resetValue = Boolean.FALSE;

        state.setValue(resetValue);

        return Unit.INSTANCE;
    }
}
