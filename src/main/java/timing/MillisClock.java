/*
 * Returns monotonic nanoTime truncated to whole milliseconds as a boxed Long, so only differences
 * between values mean anything.
 */
package timing;

import kotlin.jvm.functions.Function0;

public final class MillisClock implements Function0 {

    @Override
    public final Object invoke() {
        return System.nanoTime() / 1000000;
    }

}
