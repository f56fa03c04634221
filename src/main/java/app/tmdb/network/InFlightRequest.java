/*
 * Shared record of one running lookup: its result future, a count and the submitted task.
 */
package app.tmdb.network;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class InFlightRequest {

    public final CompletableFuture result = new CompletableFuture();

    public int count;

    public volatile Future task;
}
