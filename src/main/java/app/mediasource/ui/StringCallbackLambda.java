/*
 * Calls the stored Function1 with the stored string, turning a one-argument callback into a
 * no-argument one.
 */
package app.mediasource.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallbackLambda implements Function0 {
    public final Function1 callback;
    public final String value;

    public StringCallbackLambda(String value, Function1 callback) {
        this.callback = callback;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.callback.invoke(this.value);
        return Unit.INSTANCE;
    }
}
