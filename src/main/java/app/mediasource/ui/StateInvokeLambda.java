/*
 * Calls the Function1 currently held in the MutableState with the stored card state and returns
 * true. The state is read on each call, so the latest callback runs.
 */
package app.mediasource.ui;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateInvokeLambda implements Function0 {
    public final MediaServerCardState item;
    public final MutableState state;

    public StateInvokeLambda(MediaServerCardState mediaServerCardState, MutableState mutableState) {
        this.item = mediaServerCardState;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ((Function1) this.state.getValue()).invoke(this.item);
        return Boolean.TRUE;
    }
}
