/*
 * Flips a boolean state each time it is invoked.
 */
package app.search;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleStateAction implements Function0<Unit> {

    public final MutableState state;

    public ToggleStateAction(MutableState mutableState) {
        this.state = mutableState;
    }

    @Override
    public final Unit invoke() {
        // The state must hold a non-null Boolean: null fails when it is unboxed, and any other
        // type fails the cast.
        this.state.setValue(!((Boolean) this.state.getValue()).booleanValue());
        return Unit.INSTANCE;
    }
}
