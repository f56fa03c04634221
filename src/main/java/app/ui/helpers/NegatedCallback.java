/*
 * Calls a one-argument callback with the inverse of a flag fixed at construction, so one built
 * with true always passes false; returns Unit.
 */
package app.ui.helpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NegatedCallback implements Function0 {
    public final Function1 callback;
    public final boolean flag;

    public NegatedCallback(Function1 callback, boolean flag) {
        this.callback = callback;
        this.flag = flag;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Boolean valueOf = !this.flag;
        this.callback.invoke(valueOf);
        return Unit.INSTANCE;
    }
}
