/*
 * Frame callback that advances a transition from a frame timestamp in nanoseconds. It does nothing
 * while the transition is seeking.
 */
package app.compose.transition;

import androidx.compose.animation.core.Transition;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

public final class TransitionFrameUpdate implements Function1 {
    public final Transition transition;
    public final float fraction;

    public TransitionFrameUpdate(Transition transition, float fraction) {
        this.transition = transition;
        this.fraction = fraction;
    }

    @Override
    public Object invoke(Object obj) {
        long frameTimeNanos = ((Long) obj).longValue();
        Transition transition = this.transition;

        if (!transition.isSeeking()) {
            // Long.MIN_VALUE marks an unstarted transition, so the first frame becomes the start
            // time and gets a play time of 0.
            if (transition.getStartTimeNanos$animation_core() == Long.MIN_VALUE) {
                transition.onTransitionStart$animation_core(frameTimeNanos);
            }
            long playTime = frameTimeNanos - transition.getStartTimeNanos$animation_core();
            float currentFraction = fraction;
            // Elapsed time is divided by fraction, so 100 ms with fraction 0.5 gives 200 ms. A
            // zero fraction avoids division by zero, leaves the time unscaled and is reported to
            // onFrame as true.
            if (currentFraction != 0.0F) {
                playTime = MathKt.roundToLong((double) playTime / currentFraction);
            }
            transition.setPlayTimeNanos(playTime);
            transition.onFrame$animation_core(playTime, currentFraction == 0.0F);
        }

        return Unit.INSTANCE;
    }
}
