/*
 * Sets the builder's system gesture insets to the given value, changing the builder in place.
 */
package app.window.insets;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class SystemGestureInsetsSetter {

    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }
}
