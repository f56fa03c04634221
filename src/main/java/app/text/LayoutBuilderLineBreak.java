/*
 * Applies a LineBreakConfig to a StaticLayout builder, changing the builder in place.
 */
package app.text;

import android.graphics.text.LineBreakConfig;
import android.text.StaticLayout;

public abstract class LayoutBuilderLineBreak {
    public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig config) {
        builder.setLineBreakConfig(config);
    }
}
