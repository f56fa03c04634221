/*
 * Opts the given view out of the platform's automatic force-dark recoloring.
 */
package app.graphics;

import android.view.View;

public abstract class ForceDarkDisabler {

    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }
}
