/*
 * Boolean listener that keeps the last value in a MutableState and calls onLeft when the value
 * turns true.
 */
package app.home;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleCallback implements Function1 {
    public final Function0 $onLeft;
    public final MutableState $left$delegate;

    public ToggleCallback(Function0 $onLeft, MutableState $left$delegate) {
        this.$onLeft = $onLeft;
        this.$left$delegate = $left$delegate;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        Boolean active = (Boolean) arg;
        // fires the callback only when the state switches from false to true
        if (active.booleanValue() && !((Boolean) this.$left$delegate.getValue()).booleanValue()) {
            this.$onLeft.invoke();
        }
        // The value is stored after the check so that the comparison sees the previous value.
        // Storing it first would make a true never look like a change, and onLeft would never run.
        this.$left$delegate.setValue(active);
        return Unit.INSTANCE;
    }
}
