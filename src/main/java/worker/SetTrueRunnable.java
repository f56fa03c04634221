/*
 * Runnable that sets the shared AtomicBoolean to true; running it again leaves the flag true.
 */
package worker;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SetTrueRunnable implements Runnable {
    public final AtomicBoolean flag;

    public SetTrueRunnable(AtomicBoolean flag) {
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.flag.set(true);
    }
}
