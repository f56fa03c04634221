/*
 * Returns a new WindowInsets.Builder whose starting values come from the given insets.
 */
package app.window.insets;

import android.view.WindowInsets;

public abstract class WindowInsetsBuilderFactory {

    public static WindowInsets.Builder createBuilder(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }
}
