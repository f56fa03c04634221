/*
 * Stores false in a shared MutableState whenever it is invoked. It behaves the same as
 * ClearFlagAction.
 */
package app.ui.callbacks2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearFlagAltAction implements Function0 {
    public final MutableState flag;

    public ClearFlagAltAction(MutableState flag) {
        this.flag = flag;
    }

    @Override
    public final Object invoke() {

        MutableState state = this.flag;

        // False is written directly, so any earlier true or null value is replaced.
        Boolean resetValue = Boolean.FALSE;

        state.setValue(resetValue);

        return Unit.INSTANCE;
    }
}
