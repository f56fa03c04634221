/*
 * Reports whether the scroll state can still move forward.
 */
package app.ui.compose;

import androidx.compose.foundation.ScrollState;

import kotlin.jvm.functions.Function0;

public final class CanScrollForwardFunction0 implements Function0 {
    public final ScrollState scrollState;

    public CanScrollForwardFunction0(ScrollState scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke() {
        // True only while the position is below its maximum. Example: value 120 with max 300 gives
        // true; value 300 with max 300 gives false.
        return Boolean.valueOf(this.scrollState.getValue() < this.scrollState.getMaxValue());
    }
}
