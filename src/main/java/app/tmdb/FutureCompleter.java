/*
 * Adapts a Kotlin two-argument callback to a CompletableFuture. A non-null error completes the
 * future exceptionally; otherwise the outcome completes it normally.
 */
package app.tmdb;

import java.util.concurrent.CompletableFuture;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FutureCompleter implements Function2<LookupOutcome, Throwable, Unit> {
    public final CompletableFuture<LookupOutcome> future;

    public FutureCompleter(CompletableFuture<LookupOutcome> future) {
        this.future = future;
    }

    @Override
    public final Unit invoke(LookupOutcome outcome, Throwable error) {
        // If both arguments are non-null, the error wins; a null outcome with a null error still
        // completes the future normally, with null.
        if (error != null) {
            future.completeExceptionally(error);
        } else {
            future.complete(outcome);
        }
        return Unit.INSTANCE;
    }
}
