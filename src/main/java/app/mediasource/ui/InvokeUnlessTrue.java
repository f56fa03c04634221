/*
 * Runs a wrapped action only when the condition captured at construction is false. The flag never
 * changes afterwards, so a true value turns every call into a no-op.
 */
package app.mediasource.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeUnlessTrue implements Function0 {

    public final boolean condition;
    public final Function0 action;

    public InvokeUnlessTrue(boolean condition, Function0 action) {
        this.condition = condition;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        if (!this.condition) {
            this.action.invoke();
        }
        return Unit.INSTANCE;
    }
}
