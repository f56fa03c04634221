package app.review;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class StateResetAction implements Function0 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ MutableState state;

    public /* synthetic */ StateResetAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    public final Object invoke() {
        // Kind 0 sets the state to true. Any other value sets it to null, so the state must
        // accept null.
        switch (this.kind) {
            case 0:
                Boolean valueOf = Boolean.TRUE;
                this.state.setValue(valueOf);
                return Unit.INSTANCE;
            default:
                this.state.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
