/*
 * Static wrapper that sets the mandatory system gesture insets on a platform WindowInsets.Builder.
 */
package compat;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class MandatorySystemGestureInsetsCompat {
    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }
}
