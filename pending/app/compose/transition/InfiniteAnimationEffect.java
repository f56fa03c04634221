/*
 * Registers one animation with an infinite transition when run as a disposable-effect body. It
 * then returns the library's dispose object, built from the same transition and animation pair.
 */
package app.compose.transition;

import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.InfiniteTransition$TransitionAnimationState;
import androidx.compose.animation.core.InfiniteTransitionKt$animateValue$lambda$6$lambda$5$$inlined$onDispose$1;

import kotlin.jvm.functions.Function1;

public final class InfiniteAnimationEffect implements Function1 {
    public final InfiniteTransition transition;
    public final InfiniteTransition$TransitionAnimationState animationState;

    public InfiniteAnimationEffect(InfiniteTransition transition, InfiniteTransition$TransitionAnimationState animationState) {
        this.transition = transition;
        this.animationState = animationState;
    }

    @Override
    public Object invoke(Object $this$DisposableEffect) {
        InfiniteTransition infiniteAnimation = transition;
        InfiniteTransition$TransitionAnimationState animation = animationState;

        // Each run adds the animation once. The returned object captures this exact pair, so
        // whatever it does on disposal refers to the instance added here.
        infiniteAnimation.addAnimation$animation_core(animation);
        return new InfiniteTransitionKt$animateValue$lambda$6$lambda$5$$inlined$onDispose$1(infiniteAnimation, animation);
    }
}
