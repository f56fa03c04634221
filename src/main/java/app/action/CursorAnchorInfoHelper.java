/*
 * Forwards one line's left, top, right and bottom bounds to addVisibleLineBounds, adding them to
 * the builder it is given.
 */
package app.action;

import android.view.inputmethod.CursorAnchorInfo;

public abstract class CursorAnchorInfoHelper {

    public static void addLineBounds(CursorAnchorInfo.Builder builder,
                              float left, float top, float right, float bottom) {
        builder.addVisibleLineBounds(left, top, right, bottom);
    }
}
