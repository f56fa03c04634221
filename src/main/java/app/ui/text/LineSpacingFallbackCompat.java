/*
 * Sets whether a StaticLayout builder takes line spacing from fallback fonts, passing the flag
 * through unchanged.
 */
package app.ui.text;

import android.text.StaticLayout;

public abstract class LineSpacingFallbackCompat {
    public static void setUseLineSpacingFromFallbacks(StaticLayout.Builder builder, boolean useFallbacks) {
        builder.setUseLineSpacingFromFallbacks(useFallbacks);
    }
}
