/*
 * Sets only the light-status-bar appearance: value 8 under mask 8 turns that bit on and leaves the
 * other appearance bits unchanged.
 */
package compat;

import android.view.WindowInsetsController;

public abstract class SetLightStatusBarsCompat {
    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        // 8 = APPEARANCE_LIGHT_STATUS_BARS
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }
}
