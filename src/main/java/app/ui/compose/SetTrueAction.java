/*
 * Action that sets a boolean MutableState to true. Repeated calls leave it true.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetTrueAction implements Function0 {
    public final MutableState state;

    public SetTrueAction(MutableState state) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.state;
        mutableState.setValue(Boolean.valueOf(true));
        return Unit.INSTANCE;
    }
}
