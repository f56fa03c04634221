/*
 * Turns off bounds-based width measurement on a StaticLayout builder.
 */
package app.ui.text;

import android.text.StaticLayout;

public abstract class BoundsWidthCompat {
    public static void disableBoundsForWidth(StaticLayout.Builder builder) {
        builder.setUseBoundsForWidth(false);
    }
}
