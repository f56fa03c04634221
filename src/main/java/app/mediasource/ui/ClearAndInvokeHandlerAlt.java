/*
 * Performs the same two dismiss steps: it clears the shared MutableState to null and then passes
 * the captured server state to the callback.
 */
package app.mediasource.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClearAndInvokeHandlerAlt implements Function0 {

    public final Function1 onDismiss;
    public final MediaServerCardState host;
    public final MutableState state;

    public ClearAndInvokeHandlerAlt(Function1 onDismiss, MediaServerCardState host, MutableState state) {
        this.onDismiss = onDismiss;
        this.host = host;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Because the state is cleared before the callback runs, it stays cleared even if the
        // callback throws.
        this.state.setValue(null);
        this.onDismiss.invoke(this.host);
        return Unit.INSTANCE;
    }
}
