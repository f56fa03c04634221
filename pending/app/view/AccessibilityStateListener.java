/*
 * Forwards accessibility state changes to a Compose accessibility delegate. Each callback passes
 * the held delegate and the new enabled flag to the delegate class's static c.
 */
package app.view;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {
    /**
     * Set once at construction, and kept reachable for as long as this listener stays registered.
     */
    public final AndroidComposeViewAccessibilityDelegateCompat delegate;

    public AccessibilityStateListener(AndroidComposeViewAccessibilityDelegateCompat delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAccessibilityStateChanged(boolean enabled) {
        AndroidComposeViewAccessibilityDelegateCompat.c(delegate, enabled);
    }
}
