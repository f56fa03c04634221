/*
 * Each invoke writes TRUE into the captured MutableState; nothing here resets it, so further calls
 * leave it true.
 */
package homesource;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetStateTrueAction implements Function0 {
    public final MutableState state;

    public SetStateTrueAction(MutableState state) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
