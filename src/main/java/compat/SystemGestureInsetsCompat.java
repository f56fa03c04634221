/*
 * Static wrapper that sets the system gesture insets on a platform WindowInsets.Builder.
 */
package compat;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class SystemGestureInsetsCompat {
    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }
}
