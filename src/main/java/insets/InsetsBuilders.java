/*
 * Creates a new WindowInsets.Builder on every call, so no builder is ever shared between callers.
 */
package insets;

import android.view.WindowInsets;

public abstract class InsetsBuilders {
    public static WindowInsets.Builder createBuilder() {
        return new WindowInsets.Builder();
    }
}
