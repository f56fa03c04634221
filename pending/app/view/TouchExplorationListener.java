/*
 * Touch-exploration listener that forwards each change to a Compose accessibility delegate through
 * the delegate class's static a.
 */
package app.view;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final AndroidComposeViewAccessibilityDelegateCompat delegate;

    public TouchExplorationListener(AndroidComposeViewAccessibilityDelegateCompat delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        // Only the delegate is passed and the enabled flag goes nowhere. The accessibility-state
        // listener differs here, because it forwards its flag.
        AndroidComposeViewAccessibilityDelegateCompat.a(delegate);
    }
}
