/*
 * Creates a WindowInsets.Builder prefilled with every value from existing insets.
 */
package app.insets;

import android.view.WindowInsets;

public abstract class InsetsBuilderFactory {

    public static WindowInsets.Builder createBuilder(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }
}
