/*
 * Returns the System.nanoTime reading in seconds as a boxed Double, e.g. 2,500,000,000 ns gives
 * 2.5.
 */
package app.util;

import kotlin.jvm.functions.Function0;

public final class UptimeSecondsProvider implements Function0 {
    @Override
    public final Object invoke() {
        return Double.valueOf(System.nanoTime() / 1.0E9d);
    }
}
