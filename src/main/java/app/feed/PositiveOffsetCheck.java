/*
 * True when enabled is set and the float from the provider currently held in offsetProvider is
 * strictly greater than zero; zero, negative values and NaN all give false.
 */
package app.feed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class PositiveOffsetCheck implements Function0 {
    public final boolean enabled;
    public final MutableState offsetProvider;

    /**
     * The constructor takes the state first and the flag second, the reverse of ThresholdCheck's
     * order.
     */
    public PositiveOffsetCheck(MutableState offsetProvider, boolean enabled) {
        this.enabled = enabled;
        this.offsetProvider = offsetProvider;
    }

    @Override
    public final Object invoke() {
        // The provider is only read when the check is enabled
        return Boolean.valueOf(enabled && ((Number)((Function0)offsetProvider.getValue()).invoke()).floatValue() > 0f);
    }
}
