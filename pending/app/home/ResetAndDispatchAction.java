/*
 * Clears a MutableState, then hands the stored value to a callback chosen by kind. Kind 0 calls
 * the openMedia callback of a NavigationTargets host with a ResumeItem; any other kind invokes the
 * host itself as a Function1 with a MediaServerCardState.
 */
package app.home;

import androidx.compose.runtime.MutableState;

import app.mediasource.ui.MediaServerCardState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ResetAndDispatchAction implements Function0 {
    public final Object host;
    public final int kind;
    public final MutableState state;
    public final Object value;

    public ResetAndDispatchAction(Object host, Object value, MutableState state, int kind) {
        this.kind = kind;
        this.host = host;
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // The host and value are typed Object, so a kind that doesn't match what was stored fails
        // with ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                Object value = this.value;
                ((MutableState) this.state).setValue((Object) null);
                ((NavigationTargets) this.host).openMedia.invoke((ResumeItem) value);
                return Unit.INSTANCE;
            default:
                Object value2 = this.value;
                ((MutableState) this.state).setValue((Object) null);
                ((Function1) this.host).invoke((MediaServerCardState) value2);
                return Unit.INSTANCE;
        }
    }
}
