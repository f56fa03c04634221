/*
 * Stops the system from adding a contrast scrim behind a transparent status bar.
 */
package app.util2;

import android.view.Window;

public abstract class StatusBarContrastHelper {
    public static void disableContrastEnforcement(Window window) {
        window.setStatusBarContrastEnforced(false);
    }
}
