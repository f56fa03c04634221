package app.review;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class ConditionalAction implements Function0 {
    public final /* synthetic */ boolean setFlag;
    public final /* synthetic */ Function0 action;
    public final /* synthetic */ MutableState flag;

    public /* synthetic */ ConditionalAction(boolean setFlag, Function0 action, MutableState flag) {
        this.setFlag = setFlag;
        this.action = action;
        this.flag = flag;
    }

    public final Object invoke() {
        // When setFlag is true, only the state flag is set to true. When false, only action runs and the
        // state is left unchanged.
        if (this.setFlag) {
            Boolean valueOf = Boolean.TRUE;
            this.flag.setValue(valueOf);
        } else {
            this.action.invoke();
        }
        return Unit.INSTANCE;
    }
}
