/*
 * Passes a line-break configuration straight to a StaticLayout builder, changing nothing else on
 * it.
 */
package app.ui.text;

import android.graphics.text.LineBreakConfig;
import android.text.StaticLayout;

public abstract class LineBreakConfigCompat {
    public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig lineBreakConfig) {
        builder.setLineBreakConfig(lineBreakConfig);
    }
}
