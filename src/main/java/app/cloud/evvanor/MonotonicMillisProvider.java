/*
 * Gives elapsed milliseconds from System.nanoTime, fit for measuring intervals but not for
 * wall-clock time.
 */
package app.cloud.evvanor;

import kotlin.jvm.functions.Function0;

/** Returns monotonic time in milliseconds. */
public final class MonotonicMillisProvider implements Function0 {
    @Override
    public Object invoke() {
        return Long.valueOf(System.nanoTime() / 1000000);
    }
}
