/*
 * Wraps a Compose host view, its visible rectangle, an offset point and a capture callback into a
 * platform ScrollCaptureTarget for scroll capture.
 */
package app.ui.scroll;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;

import androidx.compose.ui.platform.AndroidComposeView;

/**
 * Factory for creating ScrollCaptureTarget instances.
 */
public abstract class ScrollCaptureTargetFactory {

    /**
     * Creates a ScrollCaptureTarget for Compose views.
     */
    public static ScrollCaptureTarget createScrollCaptureTarget(
            AndroidComposeView view,
            Rect localVisibleRect,
            Point scrollOffset,
            ScrollCaptureCallback callback) {
        // ScrollCaptureTarget reads the third argument as the view's position in the window,
        // whatever the parameter is called.
        return new ScrollCaptureTarget(view, localVisibleRect, scrollOffset, callback);
    }
}
