/*
 * Runs the captured one-argument callback with the captured string and returns Unit. This turns a
 * string handler into a no-argument action.
 */
package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringInvokeAction implements Function0 {
    public final Function1 $callback;
    public final String $value;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Whatever the callback returns is discarded, and the action always reports Unit.
        this.$callback.invoke(this.$value);
        return Unit.INSTANCE;
    }

    public StringInvokeAction(String value, Function1 callback) {
        this.$callback = callback;
        this.$value = value;
    }
}
