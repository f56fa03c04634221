/*
 * Sets a shared AtomicBoolean to true when run, so code that checks the same flag, such as
 * ComputeCompleterRunnable, sees it as set.
 */
package app.futures;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagSetterRunnable implements Runnable {
    public final AtomicBoolean flag;

    public FlagSetterRunnable(AtomicBoolean atomicBoolean) {
        this.flag = atomicBoolean;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.flag.set(true);
    }
}
