/*
 * Global-layout listener for a view tree. On every layout pass it hands the held
 * AndroidComposeView to that class's static d.
 */
package app.view;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AndroidComposeView view;

    public ComposeGlobalLayoutListener(AndroidComposeView view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        AndroidComposeView.d(view);
    }
}
