/*
 * Dismiss action for a server card: it empties a shared state value and then notifies a callback
 * with the card's server state.
 */
package app.mediasource.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClearAndInvokeHandler implements Function0 {

    public final Function1 onDismiss;
    public final MediaServerCardState host;
    public final MutableState state;

    public ClearAndInvokeHandler(Function1 onDismiss, MediaServerCardState host, MutableState state) {
        this.onDismiss = onDismiss;
        this.host = host;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Clearing comes first, so the callback already sees the state as null.
        this.state.setValue(null);
        this.onDismiss.invoke(this.host);
        return Unit.INSTANCE;
    }
}
