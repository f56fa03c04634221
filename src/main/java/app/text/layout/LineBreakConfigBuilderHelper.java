/*
 * Returns a fresh LineBreakConfig builder, so callers can set line-break options before building.
 */
package app.text.layout;

import android.graphics.text.LineBreakConfig;

public abstract class LineBreakConfigBuilderHelper {
    public static LineBreakConfig.Builder createLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }
}
