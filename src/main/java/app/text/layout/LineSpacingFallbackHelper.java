/*
 * Sets on a StaticLayout builder whether line height also accounts for the ascent and descent of
 * fallback fonts.
 */
package app.text.layout;

import android.text.StaticLayout;

public abstract class LineSpacingFallbackHelper {
    public static void applyLineSpacingFallbacks(StaticLayout.Builder builder, boolean value) {
        builder.setUseLineSpacingFromFallbacks(value);
    }
}
