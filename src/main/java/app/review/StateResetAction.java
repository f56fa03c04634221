package app.review;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class StateResetAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ MutableState f$0;

    public /* synthetic */ StateResetAction(MutableState mutableState, int i) {
        this.$r8$classId = i;
        this.f$0 = mutableState;
    }

    public final Object invoke() {
        // $r8$classId 0 sets the state to true. Any other value sets it to null, so the state must
        // accept null.
        switch (this.$r8$classId) {
            case 0:
                Boolean valueOf = Boolean.TRUE;
                this.f$0.setValue(valueOf);
                return Unit.INSTANCE;
            default:
                this.f$0.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
