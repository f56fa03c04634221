/*
 * Turns off bounds-based width on a StaticLayout builder, so line width follows glyph advances
 * rather than drawn bounds.
 */
package app.text.layout;

import android.text.StaticLayout;

public abstract class BoundsForWidthHelper {
    public static void disableBoundsForWidth(StaticLayout.Builder builder) {
        builder.setUseBoundsForWidth(false);
    }
}
