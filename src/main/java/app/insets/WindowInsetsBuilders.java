/*
 * Creates a WindowInsets.Builder that starts from the values of the given insets.
 */
package app.insets;

import android.view.WindowInsets;

public abstract class WindowInsetsBuilders {
    public static WindowInsets.Builder newBuilder(WindowInsets source) {
        return new WindowInsets.Builder(source);
    }
}
