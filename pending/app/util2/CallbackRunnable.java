/*
 * Runnable that dispatches on kind: kind 0 passes target to
 * AndroidComposeViewAccessibilityDelegateCompat.b, and any other kind passes it to
 * AndroidContinuousProfiler.a. The target must be an instance of the matching class, or run fails
 * with ClassCastException.
 */
package app.util2;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

import io.sentry.android.core.AndroidContinuousProfiler;

public final class CallbackRunnable implements Runnable {
    // Selects which target callback is run.
    public final int kind;
    public final Object target;

    public CallbackRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AndroidComposeViewAccessibilityDelegateCompat.b((AndroidComposeViewAccessibilityDelegateCompat) target);
                return;
            default:
                AndroidContinuousProfiler.a((AndroidContinuousProfiler) target);
                return;
        }
    }
}
