/*
 * Gives System.nanoTime as whole milliseconds boxed in a Long; only differences between readings
 * mean anything.
 */
package app.tmdb.network;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

public final class MonotonicMillisSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return Long.valueOf(TimeUnit.NANOSECONDS.toMillis(System.nanoTime()));
    }
}
