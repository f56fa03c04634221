/*
 * Wraps a single FrameLayout root that has no bound children.
 */
package app.binding;

import android.widget.FrameLayout;

public final class FrameBinding {
    public final FrameLayout root;

    public FrameBinding(FrameLayout rootView) {
        this.root = rootView;
    }
}
