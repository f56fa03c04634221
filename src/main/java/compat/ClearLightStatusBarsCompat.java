/*
 * Clears only the light-status-bar appearance: value 0 under mask 8 turns that bit off and leaves
 * the other appearance bits unchanged.
 */
package compat;

import android.view.WindowInsetsController;

public abstract class ClearLightStatusBarsCompat {
    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        // 8 = APPEARANCE_LIGHT_STATUS_BARS
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }
}
