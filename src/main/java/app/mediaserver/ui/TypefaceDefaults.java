/*
 * Static helper only. The weight-taking Typeface.create overload it calls needs API 28 or newer.
 */
package app.mediaserver.ui;

import android.graphics.Typeface;

/**
 * Default typeface at weight 600.
 */
public abstract class TypefaceDefaults {
    public static Typeface createBoldTypeface() {
        return Typeface.create(Typeface.DEFAULT, 600, false);
    }

}
