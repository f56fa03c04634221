/*
 * Touch-mode listener for a view tree. Each change passes the held AndroidComposeView and the new
 * touch-mode flag to that class's static a.
 */
package app.view;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeTouchModeListener implements ViewTreeObserver.OnTouchModeChangeListener {
    public final AndroidComposeView view;

    public ComposeTouchModeListener(AndroidComposeView view) {
        this.view = view;
    }

    @Override
    public final void onTouchModeChanged(boolean isInTouchMode) {
        AndroidComposeView.a(view, isInTouchMode);
    }
}
