/*
 * Applies a prepared LineBreakConfig to a StaticLayout builder; it must be called before build for
 * it to take effect.
 */
package app.text.layout;

import android.graphics.text.LineBreakConfig;
import android.text.StaticLayout;

public abstract class LineBreakConfigHelper {
    public static void applyLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig config) {
        builder.setLineBreakConfig(config);
    }
}
