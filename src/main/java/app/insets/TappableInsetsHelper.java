/*
 * Sets tappable element insets on a WindowInsets.Builder, meaning the areas covered by tappable
 * system UI.
 */
package app.insets;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class TappableInsetsHelper {

    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }
}
