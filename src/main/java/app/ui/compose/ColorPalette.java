/*
 * Defines the app's Compose colors as packed long constants, built once at class initialization
 * from ARGB literals. The top byte of each literal is alpha, so overlayColor and scrimColor are
 * translucent and every other color is opaque.
 */
package app.ui.compose;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

public abstract class ColorPalette {
    public static final long primaryDarkColor = ColorKt.Color(0xFF19202BL);
    public static final long onPrimaryColor = ColorKt.Color(0xFFFFFFFFL);
    public static final long surfaceAltColor = ColorKt.Color(0xFFBAC2CCL);
    public static final long surfaceColor = ColorKt.Color(0xFF87919EL);
    public static final long overlayColor = ColorKt.Color(0x1FFFFFFF);
    public static final long onOverlayColor = ColorKt.Color(0xFFFFFFFFL);
    public static final long outlineColor = ColorKt.Color(0xFF64D2FFL);

    static {
        // result is not kept
        ColorKt.Color(0xFFFF9F0AL);
    }

    public static final long warningColor = ColorKt.Color(0xFFFFCC33L);
    public static final long scrimColor = ColorKt.Color(0xE6151C27L);
}
