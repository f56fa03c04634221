/*
 * Each call writes Boolean.FALSE into the captured MutableState and returns Unit. Calling it again
 * while the state is already false writes the same value.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    public final MutableState state;

    public ResetStateAction(MutableState mutableState) {
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState mutableState = this.state;
        Object value = Boolean.FALSE;
        mutableState.setValue(value);
        return Unit.INSTANCE;
    }
}
