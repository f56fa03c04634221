/*
 * Sets the builder's tappable element insets to the given value, changing the builder in place.
 */
package app.window.insets;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class TappableInsetsSetter {

    public static void applyTappableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }
}
