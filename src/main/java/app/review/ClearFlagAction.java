package app.review;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click callback that always clears the captured flag to false; returns Unit to satisfy Function0.
 */
public final /* synthetic */ class ClearFlagAction implements Function0 {
    public final /* synthetic */ MutableState f$0;

    public /* synthetic */ ClearFlagAction(MutableState mutableState) {
        this.f$0 = mutableState;
    }

    public final Object invoke() {
        this.f$0.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
