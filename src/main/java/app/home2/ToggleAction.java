/*
 * Captures a boolean and a callback; each invoke sends the opposite of the captured value, so true
 * sends false, and the stored value itself never changes.
 */
package app.home2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Invokes the callback with the negated value. */
public final class ToggleAction implements Function0 {
    public final Function1 onToggle;

    public final boolean value;

    public ToggleAction(Function1 onToggle, boolean value) {
        this.onToggle = onToggle;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Boolean value = !this.value;
        this.onToggle.invoke(value);
        return Unit.INSTANCE;
    }
}
