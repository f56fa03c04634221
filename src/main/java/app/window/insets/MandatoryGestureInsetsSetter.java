/*
 * Sets the builder's mandatory system gesture insets to the given value, changing the builder in
 * place.
 */
package app.window.insets;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class MandatoryGestureInsetsSetter {

    public static void applyMandatoryGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }
}
