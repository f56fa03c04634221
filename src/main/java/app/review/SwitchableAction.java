package app.review;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class SwitchableAction implements Function0 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ MutableState state;

    public /* synthetic */ SwitchableAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    public final Object invoke() {
        // Kind 0 sets the state to true. Any other value expects the state to hold a
        // Function0 and returns its result as a LazyLayoutItemProvider.
        switch (this.kind) {
            case 0:
                Boolean valueOf = Boolean.TRUE;
                this.state.setValue(valueOf);
                return Unit.INSTANCE;
            default:
                return (LazyLayoutItemProvider) ((Function0) this.state.getValue()).invoke();
        }
    }
}
