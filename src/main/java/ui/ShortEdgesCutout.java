/*
 * Sets the cutout mode to SHORT_EDGES (value 1), letting content extend into cutouts on the short
 * edges.
 */
package ui;

import android.view.WindowManager;

public abstract class ShortEdgesCutout {

    public static void setShortEdgesCutout(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = 1;
    }

}
