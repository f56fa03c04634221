/*
 * Sets window layout params so content always extends into the display cutout area, on every edge.
 */
package app.util2;

import android.view.WindowManager;

public abstract class CutoutAlwaysHelper {
    public static void applyCutoutAlways(WindowManager.LayoutParams lp) {
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
