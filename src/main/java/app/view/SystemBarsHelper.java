/*
 * Sets the given controller's system bars behavior to the constant 2.
 */
package app.view;

import android.view.WindowInsetsController;

public abstract class SystemBarsHelper {
    public static void setTransientBarsBehavior(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(2);
    }
}
