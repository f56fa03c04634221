/*
 * Stops or clears a piece of state chosen by kind: kind 0 sets a MutableState to null, and any
 * other kind marks an AnimationState as no longer running.
 */
package app.home;

import androidx.compose.animation.core.AnimationState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetAnimationAction implements Function0 {
    public final int kind;
    public final State state;

    public ResetAnimationAction(State state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // The State field must be the subtype the kind expects; otherwise the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ((MutableState) this.state).setValue((Object) null);
                return Unit.INSTANCE;
            default:
                Object animation = this.state;
                ((AnimationState) animation).setRunning$animation_core(false);
                return Unit.INSTANCE;
        }
    }
}
