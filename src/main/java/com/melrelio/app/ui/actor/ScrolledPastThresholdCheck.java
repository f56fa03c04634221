/*
 * Answers whether a lazy grid has scrolled beyond a point: true once the first visible item is not
 * item 0, or while item 0 is first but scrolled by more than the threshold in pixels.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.foundation.lazy.grid.LazyGridState;

import kotlin.jvm.functions.Function0;

public final class ScrolledPastThresholdCheck implements Function0 {
    public final LazyGridState $gridState;
    public final float $threshold;

    public ScrolledPastThresholdCheck(LazyGridState lazyGridState, float threshold) {
        this.$gridState = lazyGridState;
        this.$threshold = threshold;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // With index 0, offset 40 and threshold 24 the result is true; offset 24 gives false,
        // since the test is strict.
        return Boolean.valueOf(this.$gridState.getFirstVisibleItemIndex() > 0 || ((float) this.$gridState.getFirstVisibleItemScrollOffset()) > this.$threshold);
    }
}
