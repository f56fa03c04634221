/*
 * Zero-argument action that sets the captured MutableState to true and returns Unit, so readers of
 * that state recompose with the flag raised.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetStateTrueAction implements Function0 {
    public final MutableState state;

    public SetStateTrueAction(MutableState state) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Boolean trueValue = Boolean.TRUE;
        this.state.setValue(trueValue);
        return Unit.INSTANCE;
    }
}
