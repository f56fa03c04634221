/*
 * Returns a new, empty EditorBoundsInfo.Builder on every call, with no fields set.
 */
package ui.textinput;

import android.view.inputmethod.EditorBoundsInfo;

public abstract class EditorBoundsInfoFactory {
    public static EditorBoundsInfo.Builder newBuilder() {
        return new EditorBoundsInfo.Builder();
    }
}
