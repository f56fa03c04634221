/*
 * Sets the captured MutableState to TRUE on each invoke; it never writes false, so repeat calls
 * change nothing further.
 */
package homesource;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetFlagTrueAction implements Function0 {
    public final MutableState state;

    public SetFlagTrueAction(MutableState state) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
