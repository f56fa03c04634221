/*
 * Boolean check that is true only when enabled is set and the float produced by the provider
 * stored in offsetProvider is strictly greater than threshold.
 */
package app.feed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ThresholdCheck implements Function0 {
    public final boolean enabled;
    public final float threshold;
    /**
     * The state holds a Function0, so each check reads the current function and calls it; a result
     * equal to threshold, or NaN, gives false.
     */
    public final MutableState offsetProvider;

    public ThresholdCheck(boolean enabled, float threshold, MutableState offsetProvider) {
        this.enabled = enabled;
        this.threshold = threshold;
        this.offsetProvider = offsetProvider;
    }

    @Override
    public final Object invoke() {
        // The provider is only read when the check is enabled
        return Boolean.valueOf(enabled && ((Number)((Function0)offsetProvider.getValue()).invoke()).floatValue() > threshold);
    }
}
