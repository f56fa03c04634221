/*
 * Static helper that sets the system-window insets on a WindowInsets.Builder, changing the builder
 * in place.
 */
package app.cache;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class SystemInsetsApplier {
    public static final void applySystemInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }
}
