/*
 * Calls a transition's animateTo for a stored target state with the given composer, in the form of
 * a two-argument composition body. The incoming int is unboxed and then ignored, and the stored
 * changeFlags are used instead.
 */
package app.compose.transition;

import androidx.compose.animation.core.Transition;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TransitionAnimateTo implements Function2 {
    public final Transition transition;
    public final Object targetState;
    public final int changeFlags;

    public TransitionAnimateTo(Transition transition, Object targetState, int changeFlags) {
        this.transition = transition;
        this.targetState = targetState;
        this.changeFlags = changeFlags;
    }

    @Override
    public Object invoke(Object composer, Object integer) {
        Composer $composer = (Composer) composer;
        ((Integer) integer).intValue();

        // The lowest bit is set on the captured flags before updateChangedFlags, so the forwarded
        // value can differ from changeFlags.
        transition.animateTo$animation_core(targetState, $composer, RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1));
        return Unit.INSTANCE;
    }
}
