/*
 * Runs the captured one-argument callback with the captured string and returns Unit. This adapts a
 * string handler to a no-argument action in the same way StringInvokeAction does.
 */
package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringInvokeAction2 implements Function0 {
    public final Function1 $callback;
    public final String $value;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The callback's own result is dropped. Only its side effects matter to callers of this
        // action.
        this.$callback.invoke(this.$value);
        return Unit.INSTANCE;
    }

    public StringInvokeAction2(String value, Function1 callback) {
        this.$callback = callback;
        this.$value = value;
    }
}
