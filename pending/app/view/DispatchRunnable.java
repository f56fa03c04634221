/*
 * Runnable whose kind picks the call made on run. Kind 0 treats the target as an
 * AndroidComposeView and calls that class's static b. Any other kind treats it as
 * FirebaseInstallations and calls its static b.
 */
package app.view;

import androidx.compose.ui.platform.AndroidComposeView;

import com.google.firebase.installations.FirebaseInstallations;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // A target of the wrong type for its kind is not caught at construction; it fails with
            // ClassCastException only when run.
            case 0: AndroidComposeView.b((AndroidComposeView) target); return;
            default: FirebaseInstallations.b((FirebaseInstallations) target); return;
        }
    }
}
