/*
 * Runs one of two tasks as a Runnable, chosen by kind. Kind 0 passes a FirebaseInstallations
 * instance to a static helper. Any other kind invokes the target as a Kotlin Function0 and
 * discards its result.
 */
package app.firebase;

import com.google.firebase.installations.FirebaseInstallations;

import kotlin.jvm.functions.Function0;

public final class BackgroundRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public BackgroundRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                FirebaseInstallations.b((FirebaseInstallations) target);
                return;
            }

            default: {
                ((Function0) target).invoke();
            }
        }
    }
}
