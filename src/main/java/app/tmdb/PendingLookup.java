/*
 * Shared record for one in-flight host lookup: the future that waiters join, the running task and
 * an attempt count.
 */
package app.tmdb;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class PendingLookup {
    public final CompletableFuture<LookupOutcome> future = new CompletableFuture<>();
    public volatile Future<?> task;
    public int attempts;
}
