/*
 * Returns the captured seconds as milliseconds when enabled, or 1 otherwise; for example, 3
 * seconds gives 3000.
 */
package app.home2;

import kotlin.jvm.functions.Function0;

public final class DurationLambda implements Function0 {
    public final boolean enabled;
    public final int seconds;

    public DurationLambda(int seconds, boolean enabled) {
        this.enabled = enabled;
        this.seconds = seconds;
    }

    public final Object invoke() {
        // The int product wraps above 2147483 seconds.
        return Integer.valueOf(this.enabled ? this.seconds * 1000 : 1);
    }
}
