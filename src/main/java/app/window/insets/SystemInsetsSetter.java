/*
 * Copies the given insets into the builder as its system window insets, changing the builder in
 * place.
 */
package app.window.insets;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class SystemInsetsSetter {

    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }
}
