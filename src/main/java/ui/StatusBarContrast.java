/*
 * Turns off the system-enforced contrast scrim behind this window's status bar.
 */
package ui;

import android.view.Window;

public abstract class StatusBarContrast {

    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

}
