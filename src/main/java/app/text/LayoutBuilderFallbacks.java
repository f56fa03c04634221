/*
 * Passes the caller's choice about fallback-font line spacing straight to the StaticLayout
 * builder.
 */
package app.text;

import android.text.StaticLayout;

public abstract class LayoutBuilderFallbacks {
    public static void setLineSpacingFallbacks(StaticLayout.Builder builder, boolean useFallbacks) {
        builder.setUseLineSpacingFromFallbacks(useFallbacks);
    }
}
