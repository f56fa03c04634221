/*
 * Composition body that forwards captured values, together with the composer, to TransitionKt.a
 * and returns that call's result. The values are a transition, one of its animation states, start
 * and end Float values, a finite animation spec and change flags.
 */
package app.compose.transition;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.Transition$TransitionAnimationState;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class TransitionAnimateValue implements Function2 {
    public final Transition transition;
    public final Transition$TransitionAnimationState animationState;
    public final Float from;
    public final Float to;
    public final FiniteAnimationSpec spec;
    public final int changeFlags;

    public TransitionAnimateValue(
            Transition transition,
            Transition$TransitionAnimationState animationState,
            Float from,
            Float to,
            FiniteAnimationSpec spec,
            int changeFlags
    ) {
        this.transition = transition;
        this.animationState = animationState;
        this.from = from;
        this.to = to;
        this.spec = spec;
        this.changeFlags = changeFlags;
    }

    @Override
    public Object invoke(Object composer, Object integer) {
        Composer composer2 = (Composer) composer;
        ((Integer) integer).intValue();

        Transition transition2 = transition;
        Float valueStart = from;
        Float valueEnd = to;
        FiniteAnimationSpec animationSpec = spec;

        Transition$TransitionAnimationState animation = animationState;
        // The argument order differs from the constructor's: flags, spec, animation state,
        // transition, composer, then start and end. Start and end are both Float, so swapping them
        // would still compile.
        return TransitionKt.a(changeFlags, animationSpec, animation, transition2, composer2, valueStart, valueEnd);
    }
}
