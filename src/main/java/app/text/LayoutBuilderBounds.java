/*
 * Turns off bounds-based width measurement on a StaticLayout builder.
 */
package app.text;

import android.text.StaticLayout;

public abstract class LayoutBuilderBounds {
    public static void disableBoundsForWidth(StaticLayout.Builder builder) {
        builder.setUseBoundsForWidth(false);
    }
}
