/*
 * Callback that takes a Boolean and stores a fixed string into a MutableState when the argument is
 * true; when it is false, the state is left untouched.
 */
package app.mediasource.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SetValueOnTrue implements Function1 {

    public final String value;
    public final MutableState state;

    public SetValueOnTrue(MutableState state, String value) {
        this.value = value;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        // A null argument fails on unboxing with a NullPointerException.
        if (((Boolean) arg).booleanValue()) {
            this.state.setValue(this.value);
        }
        return Unit.INSTANCE;
    }
}
