/*
 * Returns System.nanoTime in seconds as a Double, so 1,500,000,000 ns gives 1.5; only differences
 * between readings mean anything.
 */
package app.analytics;

import kotlin.jvm.functions.Function0;

public final class ElapsedSecondsSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Double.valueOf(System.nanoTime() / 1.0E9d);
    }
}
