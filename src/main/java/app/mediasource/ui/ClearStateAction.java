/*
 * No-argument action that clears a MutableState by writing null to it and returns Unit; calling it
 * again just writes null again.
 */
package app.mediasource.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearStateAction implements Function0 {

    public final MutableState state;

    public ClearStateAction(MutableState state) {
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.state.setValue(null);
        return Unit.INSTANCE;
    }
}
