/*
 * Runnable that dispatches on kind: kind 0 calls perform on a DeferredAction target, and any other
 * kind hands the target to AndroidConnectionStatusProvider.d.
 */
package app.callbacks;

import io.sentry.android.core.internal.util.AndroidConnectionStatusProvider;

public final class CallbackRunnable implements Runnable {

    /**
     * The target's type must match what this kind expects, or run fails with a ClassCastException.
     */
    public final int kind;

    public final Object target;

    public CallbackRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((DeferredAction) this.target).perform();
                return;
            default:
                AndroidConnectionStatusProvider.d((AndroidConnectionStatusProvider) this.target);
                return;
        }
    }
}
