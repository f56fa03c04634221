package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * View binding for a frame layout with text.
 *
 * <p>This class holds references to the FrameLayout, TextView, and View
 * widgets defined in the corresponding XML layout file.
 *
 */
public final class FrameTextBinding {
    public final FrameLayout frameLayout;
    public final TextView textView;
    public final View divider;

    /**
     * divider is a plain View, so any view type fits it. All three are stored unchecked.
     */
    public FrameTextBinding(FrameLayout frameLayout, TextView textView, View divider) {
        this.frameLayout = frameLayout;
        this.textView = textView;
        this.divider = divider;
    }
}
