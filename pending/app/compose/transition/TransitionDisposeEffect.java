/*
 * Disposable-effect body that does no setup of its own. It only returns the library's dispose
 * object bound to the captured transition, so any work is left to that object.
 */
package app.compose.transition;

import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionKt$rememberTransition$lambda$13$lambda$12$$inlined$onDispose$1;

import kotlin.jvm.functions.Function1;

public final class TransitionDisposeEffect implements Function1 {
    public final Transition transition;

    public TransitionDisposeEffect(Transition transition) {
        this.transition = transition;
    }

    @Override
    public Object invoke(Object $this$DisposableEffect) {
        Transition tr = transition;
        return new TransitionKt$rememberTransition$lambda$13$lambda$12$$inlined$onDispose$1(tr);
    }
}
