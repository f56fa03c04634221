/*
 * Clears only the light-navigation-bar appearance: value 0 under mask 16 turns that bit off and
 * leaves the other appearance bits unchanged.
 */
package compat;

import android.view.WindowInsetsController;

public abstract class ClearLightNavigationBarsCompat {
    public static void clearLightNavigationBars(WindowInsetsController windowInsetsController) {
        // 16 = APPEARANCE_LIGHT_NAVIGATION_BARS
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }
}
