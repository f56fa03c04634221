/*
 * Sets the builder's stable insets to the given value, changing the builder in place.
 */
package app.window.insets;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class StableInsetsSetter {

    public static void applyStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
