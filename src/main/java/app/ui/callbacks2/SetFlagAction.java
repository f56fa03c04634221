/*
 * Sets a shared MutableState to true on every invoke. Calling it more than once stores the same
 * value again.
 */
package app.ui.callbacks2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetFlagAction implements Function0 {
    public final MutableState flag;

    public SetFlagAction(MutableState flag) {
        this.flag = flag;
    }

    @Override
    public final Object invoke() {

        // A boxed Boolean.TRUE is stored, so readers see a Boolean value, not null.
        Boolean newValue = Boolean.TRUE;

        MutableState state = this.flag;

        state.setValue(newValue);

        return Unit.INSTANCE;
    }
}
