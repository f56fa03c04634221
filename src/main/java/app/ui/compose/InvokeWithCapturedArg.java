/*
 * Wraps a one-argument action as a no-argument one. Each invoke hands the ZaldaDex review fixed at
 * construction to the action and returns Unit, discarding the action's own result.
 */
package app.ui.compose;

import app.data.repository.ZaldaDex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeWithCapturedArg implements Function0 {
    public final Function1 action;
    public final ZaldaDex review;

    public InvokeWithCapturedArg(Function1 action, ZaldaDex review) {
        this.action = action;
        this.review = review;
    }

    @Override
    public Object invoke() {
        action.invoke(review);
        return Unit.INSTANCE;
    }
}
