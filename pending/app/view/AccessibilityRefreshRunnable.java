/*
 * Runnable holding a Compose accessibility delegate. Each run passes that delegate to the delegate
 * class's static b, so the call can go anywhere a Runnable is accepted.
 */
package app.view;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

public final class AccessibilityRefreshRunnable implements Runnable {
    public final AndroidComposeViewAccessibilityDelegateCompat delegate;

    public AccessibilityRefreshRunnable(AndroidComposeViewAccessibilityDelegateCompat delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        AndroidComposeViewAccessibilityDelegateCompat.b(delegate);
    }
}
