package app.ui.compose;

import app.data.repository.ZaldaDex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Binds the review item at construction and passes that same item on every invocation.
 */
public final class InvokeWithCapturedArg implements Function0 {
    public final Function1 action;
    public final ZaldaDex state;

    public InvokeWithCapturedArg(Function1 action, ZaldaDex state) {
        this.action = action;
        this.state = state;
    }

    @Override
    public Object invoke() {
        action.invoke(state);
        return Unit.INSTANCE;
    }
}
