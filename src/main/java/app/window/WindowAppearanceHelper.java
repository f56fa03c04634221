package app.window;

import android.view.WindowInsetsController;

public abstract class WindowAppearanceHelper {
    /**
     * Bits outside the mask keep their current appearance state.
     */
    public static void setAppearance(WindowInsetsController windowInsetsController, int appearance) {
        // mask 24 covers the light status bar and light navigation bar flags
        windowInsetsController.setSystemBarsAppearance(appearance, 24);
    }
}
