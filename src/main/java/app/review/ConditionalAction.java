package app.review;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class ConditionalAction implements Function0 {
    public final /* synthetic */ boolean f$0;
    public final /* synthetic */ Function0 f$1;
    public final /* synthetic */ MutableState f$2;

    public /* synthetic */ ConditionalAction(boolean z, Function0 function0, MutableState mutableState) {
        this.f$0 = z;
        this.f$1 = function0;
        this.f$2 = mutableState;
    }

    public final Object invoke() {
        // When f$0 is true, only the state flag is set to true. When false, only f$1 runs and the
        // state is left unchanged.
        if (this.f$0) {
            Boolean valueOf = Boolean.TRUE;
            this.f$2.setValue(valueOf);
        } else {
            this.f$1.invoke();
        }
        return Unit.INSTANCE;
    }
}
