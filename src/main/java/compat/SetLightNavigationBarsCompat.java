/*
 * Sets only the light-navigation-bar appearance: value 16 under mask 16 turns that bit on and
 * leaves the other appearance bits unchanged.
 */
package compat;

import android.view.WindowInsetsController;

public abstract class SetLightNavigationBarsCompat {
    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        // 16 = APPEARANCE_LIGHT_NAVIGATION_BARS
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }
}
