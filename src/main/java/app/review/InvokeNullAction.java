/*
 * Callback that calls the captured one-argument function with null and returns Unit. That function
 * must therefore accept a null argument.
 */
package app.review;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class InvokeNullAction implements Function0 {
    public final /* synthetic */ Function1 action;

    public /* synthetic */ InvokeNullAction(Function1 action) {
        this.action = action;
    }

    public final Object invoke() {
        this.action.invoke((Object) null);
        return Unit.INSTANCE;
    }
}
