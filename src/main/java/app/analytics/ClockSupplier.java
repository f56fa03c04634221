/*
 * Reads the monotonic System.nanoTime clock in a unit chosen by variant. Variant 0 gives seconds
 * as a Double; any other variant gives whole milliseconds as a truncated Long. For example,
 * 2,500,700,000 ns gives 2.5007 or 2500. Only differences between readings mean anything.
 */
package app.analytics;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

public final class ClockSupplier implements Function0 {
    public final int variant;

    public ClockSupplier(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return Double.valueOf(System.nanoTime() / 1.0E9d);
            default:
                return Long.valueOf(TimeUnit.NANOSECONDS.toMillis(System.nanoTime()));
        }
    }
}
