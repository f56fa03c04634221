/*
 * Returns the window's top-left rounded corner from the insets, or null when the display reports
 * none.
 */
package app.insets2;

import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class TopLeftCorner {

    public static RoundedCorner topLeftCorner(WindowInsets insets) {
        return insets.getRoundedCorner( RoundedCorner.POSITION_TOP_LEFT );
    }
}
