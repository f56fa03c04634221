/*
 * Builds a color filter that blends the given color into drawn content with the chosen mode;
 * BlendModeColorFilter needs API level 29.
 */
package app.ui;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

/** Creates a {@link BlendModeColorFilter}. */
public abstract class BlendFilterFactory {
    public static BlendModeColorFilter createColorFilter(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }
}
