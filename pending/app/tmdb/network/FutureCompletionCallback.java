/*
 * Bridges a Kotlin callback taking resolved addresses and a Throwable onto a CompletableFuture,
 * completing it exceptionally when the Throwable is present and normally otherwise.
 */
package app.tmdb.network;

import java.util.concurrent.CompletableFuture;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FutureCompletionCallback implements Function2 {

    public final CompletableFuture future;

    public FutureCompletionCallback(CompletableFuture completableFuture) {
        this.future = completableFuture;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ResolvedAddresses addresses = (ResolvedAddresses) obj;
        Throwable th = (Throwable) obj2;
        CompletableFuture completableFuture = this.future;
        // The error wins if both arguments are non-null; two nulls complete the future with null,
        // and calls after the first change nothing since a CompletableFuture completes once.
        if (th != null) {
            completableFuture.completeExceptionally(th);
        } else {
            completableFuture.complete(addresses);
        }
        return Unit.INSTANCE;
    }
}
