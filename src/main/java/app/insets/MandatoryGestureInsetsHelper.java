/*
 * Sets mandatory system gesture insets on a WindowInsets.Builder, meaning the regions where
 * gestures always go to the system.
 */
package app.insets;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class MandatoryGestureInsetsHelper {

    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }
}
