/*
 * Runs a single host lookup and settles the PendingLookup's future with either the result or the
 * thrown error, so that every waiter is released.
 */
package app.tmdb;

public final class ResolveTask implements Runnable {
    public final PendingLookup pending;
    public final TmdbDohResolver owner;
    public final String providerId;
    public final String host;

    public ResolveTask(PendingLookup pending, TmdbDohResolver owner, String providerId, String host) {
        this.pending = pending;
        this.owner = owner;
        this.providerId = providerId;
        this.host = host;
    }

    @Override public final void run() {
        try {
            pending.future.complete(owner.resolve(providerId, host));
        } catch (Throwable error) {
            pending.future.completeExceptionally(error);
        } finally {
            synchronized (owner.inFlight) {
                // The entry is removed only if it still maps to this same PendingLookup, so a
                // newer lookup registered for the host stays in place.
                if (owner.inFlight.get(host) == pending) owner.inFlight.remove(host);
            }
        }
    }
}
