/*
 * Accessibility state listener that holds one Compose accessibility delegate and, on every state
 * change, passes that delegate together with the new enabled flag to the delegate class's static
 * method c.
 */
package app.ui.deferred;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

public final class AccessibilityStateForwarder implements AccessibilityManager.AccessibilityStateChangeListener {
    /**
     * Final and set once in the constructor, so every callback reaches the same delegate instance.
     */
    public final AndroidComposeViewAccessibilityDelegateCompat accessibilityDelegate;

    public AccessibilityStateForwarder(AndroidComposeViewAccessibilityDelegateCompat androidComposeViewAccessibilityDelegateCompat) {
        this.accessibilityDelegate = androidComposeViewAccessibilityDelegateCompat;
    }

    @Override
    public final void onAccessibilityStateChanged(boolean z) {
        AndroidComposeViewAccessibilityDelegateCompat.c(this.accessibilityDelegate, z);
    }
}
