/*
 * Returns a new, unconfigured LineBreakConfig.Builder on each call.
 */
package app.text;

import android.graphics.text.LineBreakConfig;

public abstract class LineBreakConfigBuilders {
    public static LineBreakConfig.Builder newBuilder() {
        return new LineBreakConfig.Builder();
    }
}
