/*
 * Scroll-change listener for a view tree. Each scroll change hands the held AndroidComposeView to
 * that class's static c.
 */
package app.view;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final AndroidComposeView view;

    public ComposeScrollListener(AndroidComposeView view) {
        this.view = view;
    }

    @Override
    public final void onScrollChanged() {
        AndroidComposeView.c(view);
    }
}
