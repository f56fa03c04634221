/*
 * Sets the cutout mode to ALWAYS (value 3), letting window content extend into display cutouts on
 * every edge.
 */
package ui;

import android.view.WindowManager;

public abstract class AlwaysCutout {

    public static void setAlwaysCutout(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = 3;
    }

}
