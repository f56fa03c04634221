/*
 * Two actions share one class, chosen by kind. Kind 0 sets the boolean state to false. Any other
 * kind wraps the state's current value in a new LazyListIntervalContent.
 */
package app.ui.shared;

import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateActionLambda implements Function0 {
    public final int kind;
    public final MutableState state;

    public StateActionLambda(int kind, MutableState mutableState) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                // The state's value must be a Function1. It is read on each call, so every invoke
                // builds a new LazyListIntervalContent from the value held at that moment.
                return new LazyListIntervalContent((Function1) this.state.getValue());
        }
    }
}
