/*
 * Returns a new, unconfigured LineBreakConfig builder on each call.
 */
package app.ui.text;

import android.graphics.text.LineBreakConfig;

public abstract class LineBreakConfigFactory {
    public static LineBreakConfig.Builder createBuilder() {
        return new LineBreakConfig.Builder();
    }
}
