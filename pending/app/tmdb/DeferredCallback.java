/*
 * Passes a cancel task between threads, guarding the shared fields with this object's monitor
 * while running each task outside the lock, so a task never executes while the monitor is held.
 */
package app.tmdb;

import app.download.functions.FutureCancelTask;

/** Runs the stored task once released, whether it was set before or after the release. */
public final class DeferredCallback {
    /**
     * Stage label that RouteDispatchTask passes to reportFailure on a timeout; it is volatile
     * because the thread that reads it may not be the one that wrote it.
     */
    public volatile String phase = "connect";
    public boolean released;
    public FutureCancelTask onReady;

    public final void setOnReady(FutureCancelTask callback) {
        boolean invokeNow;
        synchronized (this) {
            onReady = callback;
            invokeNow = released && callback != null;
        }
        // After release, every setOnReady call runs its task immediately; unlike release, it also
        // leaves the task stored.
        if (invokeNow && callback != null) callback.invoke();
    }

    public final void release() {
        FutureCancelTask callback;
        synchronized (this) {
            released = true;
            callback = onReady;
            onReady = null;
        }
        if (callback != null) callback.invoke();
    }
}
