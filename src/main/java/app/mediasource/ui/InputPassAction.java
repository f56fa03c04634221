/*
 * Zero-argument action that passes the string captured at construction to onPass. The value is
 * fixed when the action is built, not read when it runs.
 */
package app.mediasource.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InputPassAction implements Function0 {
    public final Function1 onPass;
    public final String value;

    public InputPassAction(String value, Function1 onPass) {
        this.onPass = onPass;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.onPass.invoke(this.value);
        return Unit.INSTANCE;
    }
}
