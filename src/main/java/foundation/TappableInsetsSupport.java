/*
 * Sets tappable element insets on a WindowInsets builder, changing that builder in place.
 */
package foundation;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class TappableInsetsSupport {

    public static void applyTappableInsets(WindowInsets.Builder insetsBuilder, Insets insets) {
        insetsBuilder.setTappableElementInsets(insets);
    }
}
