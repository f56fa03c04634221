/*
 * Writes each Boolean it receives into the captured MutableState, so Compose readers of that state
 * recompose.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanStateSetter implements Function1 {
    public final MutableState state;

    public BooleanStateSetter(MutableState state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        Boolean flag = (Boolean) value;
        // Unboxing first makes a null argument throw before the state is written.
        flag.booleanValue();
        this.state.setValue(flag);
        return Unit.INSTANCE;
    }
}
