/*
 * Runs a stored action together with a second step, in an order chosen by kind. Kind 0 runs action
 * and then the state as a Function0. Any other kind first sets the state, a MutableState, to false
 * and then runs action.
 */
package app.mediasource.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissToggleAction implements Function0 {
    public final int kind;
    public final Function0 action;
    public final Object state;

    public DismissToggleAction(Function0 action, Object state, int kind) {
        this.kind = kind;
        this.action = action;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.action.invoke();
                ((Function0) this.state).invoke();
                return Unit.INSTANCE;
            default:
                ((MutableState) this.state).setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
