/*
 * Defers a one-argument action until invoked. Each call passes the ZaldaDex value captured at
 * construction to the action and returns Unit, whatever the action returns.
 */
package app.ui.compose;

import app.data.repository.ZaldaDex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeWithArgAction implements Function0 {
    public final Function1 action;
    public final ZaldaDex state;

    public InvokeWithArgAction(Function1 action, ZaldaDex state) {
        this.action = action;
        this.state = state;
    }

    @Override
    public Object invoke() {
        action.invoke(state);
        return Unit.INSTANCE;
    }
}
