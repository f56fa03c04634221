/*
 * Opts the given view out of the system's automatic force-dark rendering.
 */
package app.view;

import android.view.View;

public abstract class ForceDarkHelper {
    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }
}
