/*
 * Runnable whose run makes a single call on AndroidComposeView's companion object.
 */
package app.view;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeCompanionRunnable implements Runnable {
    @Override
    public final void run() {
        AndroidComposeView.Companion.a();
    }
}
