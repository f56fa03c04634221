/*
 * Static factory that creates a WindowInsetsAnimation for the insets types in typeMask, with the
 * given interpolator and a duration in milliseconds.
 */
package compat;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class WindowInsetsAnimationFactory {
    public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }
}
