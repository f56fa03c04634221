/*
 * Function0 that returns the boxed float 0.0f on every call.
 */
package app.feed;

import androidx.compose.animation.core.CubicBezierEasing;

import kotlin.jvm.functions.Function0;

public final class ZeroFloatProvider implements Function0 {
    public final Object invoke() {
        CubicBezierEasing easing = AnimationDefaults.easing;
        return 0.0f;
    }
}
