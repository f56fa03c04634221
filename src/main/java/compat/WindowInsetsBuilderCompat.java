/*
 * Static wrapper that assigns the same Insets to every type whose bit is set in typeMask on a
 * platform WindowInsets.Builder.
 */
package compat;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class WindowInsetsBuilderCompat {
    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }
}
