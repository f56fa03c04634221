/*
 * Reports whether a lazy list sits at or near its very top. It is true only when enabled is set,
 * the first visible item is index 0, and that item's scroll offset does not exceed the threshold
 * that density.toPx returns for 6.
 */
package app.feed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function0;

public final class FirstItemNearTop implements Function0 {
    public final boolean enabled;
    public final LazyListState listState;
    public final Density density;

    public FirstItemNearTop(boolean enabled, LazyListState listState, Density density) {
        this.enabled = enabled;
        this.listState = listState;
        this.density = density;
    }

    @Override
    public final Object invoke() {
        boolean result;
        if (enabled) {
            LazyListState listState = this.listState;
            int firstVisibleIndex = listState.getFirstVisibleItemIndex();
            // Any other first visible index fails at once, whatever its offset.
            if (firstVisibleIndex == 0) {
                int scrollOffset = listState.getFirstVisibleItemScrollOffset();
                Density density = this.density;
                // The threshold is recomputed on every call from the current density; if toPx
                // returns 12.0, offsets up to 12 pass and 13 fails.
                float thresholdPx = 6 * density.getDensity();
                if (scrollOffset <= thresholdPx) {
                    result = true;
                    return Boolean.valueOf(result);
                }
            }
        }
        result = false;
        return Boolean.valueOf(result);
    }
}
