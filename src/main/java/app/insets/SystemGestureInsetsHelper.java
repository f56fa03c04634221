/*
 * Sets system gesture insets on a WindowInsets.Builder, meaning the areas where system gestures
 * take priority over app gestures.
 */
package app.insets;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class SystemGestureInsetsHelper {

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }
}
