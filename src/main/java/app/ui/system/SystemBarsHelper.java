package app.ui.system;

import android.view.WindowInsetsController;

/**
 * Helpers for the system UI (status bar / navigation bar) appearance.
 */
public abstract class SystemBarsHelper {

    /**
     * Applies {@code appearance} to the light status/navigation bar flags only; the mask 24 is
     * {@code APPEARANCE_LIGHT_STATUS_BARS | APPEARANCE_LIGHT_NAVIGATION_BARS}.
     */
    public static void setLightBars(WindowInsetsController controller, int appearance) {
        // Only the bits in the mask are changed, so appearance flags outside it keep their current
        // values.
        controller.setSystemBarsAppearance(appearance, 24);
    }
}
