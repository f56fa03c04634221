/*
 * Builds a color filter that blends the packed ARGB color i into drawn pixels using blendMode.
 */
package app.graphics;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public abstract class BlendColorFilterFactory {

    public static BlendModeColorFilter createBlendColorFilter(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }
}
