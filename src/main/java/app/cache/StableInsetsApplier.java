/*
 * Static helper that sets the stable insets on a WindowInsets.Builder, changing the builder in
 * place.
 */
package app.cache;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class StableInsetsApplier {
    public static final void applyStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
