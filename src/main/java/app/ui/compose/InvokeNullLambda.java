/*
 * Adapts a one-argument callback into a no-argument one that always calls it with null and then
 * returns Unit.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeNullLambda implements Function0 {
    public final Function1 callback;

    public InvokeNullLambda(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(null);
        return Unit.INSTANCE;
    }
}
