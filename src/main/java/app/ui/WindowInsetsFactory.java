/*
 * Returns a new, empty WindowInsets.Builder on each call; that builder needs API level 29.
 */
package app.ui;

import android.view.WindowInsets;

/**
 * Factory for {@link WindowInsets.Builder}.
 */
public abstract class WindowInsetsFactory {
    public static WindowInsets.Builder createInsetsBuilder() {
        return new WindowInsets.Builder();
    }
}
