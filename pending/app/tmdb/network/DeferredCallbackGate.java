/*
 * Hands one ReleaseAction across threads: whichever of open and setCallback comes second invokes
 * it, outside the monitor.
 */
package app.tmdb.network;

/** Runs the pending action once the gate is open, or at once if it already is. */
public final class DeferredCallbackGate {

    public boolean opened;

    public ReleaseAction pendingAction;

    /**
     * Starts as connect; volatile so a thread recording a failure reads the latest phase without
     * taking the gate's lock.
     */
    public volatile String phase = "connect";

    public final void open() {
        ReleaseAction releaseAction;
        synchronized (this) {
            this.opened = true;
            releaseAction = this.pendingAction;
            this.pendingAction = null;
        }
        // Invoked after leaving synchronized so a slow or re-entrant action does not hold the
        // gate's monitor.
        if (releaseAction != null) {
            releaseAction.invoke();
        }
    }

    public final void setCallback(ReleaseAction release) {
        boolean shouldRelease;
        synchronized (this) {
            this.pendingAction = release;
            // A null release clears any pending action and invokes nothing.
            shouldRelease = this.opened && release != null;
        }
        if (shouldRelease && release != null) {
            release.invoke();
        }
    }
}
