/*
 * Zero-argument callback that returns the captured AnimationState's current value cast to Offset;
 * a state animating any other type makes the cast throw ClassCastException.
 */
package app.data.detail;

import androidx.compose.animation.core.AnimationState;
import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function0;

public final class AnimatedOffsetGetter implements Function0 {
    public final AnimationState animationState;

    public AnimatedOffsetGetter(AnimationState animationState) {
        this.animationState = animationState;
    }

    @Override
    public final Object invoke() {
        return (Offset) this.animationState.getValue();
    }
}
