/*
 * Sets the stable insets on the given insets builder to the given Insets value.
 */
package app.storage;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class StableInsetsHelper {
    public static void applyStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
