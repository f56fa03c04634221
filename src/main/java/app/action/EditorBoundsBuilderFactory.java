/*
 * Returns a new, empty EditorBoundsInfo.Builder on every call.
 */
package app.action;

import android.view.inputmethod.EditorBoundsInfo;

public abstract class EditorBoundsBuilderFactory {

    public static EditorBoundsInfo.Builder newBuilder() {
        return new EditorBoundsInfo.Builder();
    }
}
