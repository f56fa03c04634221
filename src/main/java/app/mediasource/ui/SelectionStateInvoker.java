/*
 * Calls whatever Function1 the MutableState holds at that moment with the stored card state, then
 * returns true. Because the value is read on each call, a callback swapped into the state later is
 * the one that runs.
 */
package app.mediasource.ui;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectionStateInvoker implements Function0 {
    public final MediaServerCardState item;
    public final MutableState state;

    public SelectionStateInvoker(MediaServerCardState mediaServerCardState, MutableState mutableState) {
        this.item = mediaServerCardState;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ((Function1) this.state.getValue()).invoke(this.item);
        return Boolean.TRUE;
    }
}
