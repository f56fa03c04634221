/*
 * Action that clears a captured MutableState by writing null into it, so that state's type must
 * accept null.
 */
package app.mediasource.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearStateAction2 implements Function0 {
    public final MutableState state;

    public ClearStateAction2(MutableState mutableState) {
        this.state = mutableState;
    }

@Override
    public final Object invoke() {
        this.state.setValue(null);
        return Unit.INSTANCE;
    }
}
