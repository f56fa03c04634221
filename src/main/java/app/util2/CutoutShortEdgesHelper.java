/*
 * Sets window layout params so content extends into display cutouts on the short edges of the
 * screen.
 */
package app.util2;

import android.view.WindowManager;

public abstract class CutoutShortEdgesHelper {
    public static void applyCutoutShortEdges(WindowManager.LayoutParams lp) {
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
