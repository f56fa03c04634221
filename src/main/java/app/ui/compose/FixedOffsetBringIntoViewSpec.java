/*
 * Scroll spec that reserves margin at both container edges. It delegates the distance calculation
 * for the remaining span to CloudPlayerUtilsKt.computeScrollAdjustment.
 */
package app.ui.compose;

import androidx.compose.foundation.gestures.BringIntoViewSpec;

import app.ui.widget.CloudPlayerUtilsKt;
import kotlin.ranges.RangesKt;

public final class FixedOffsetBringIntoViewSpec implements BringIntoViewSpec {
    public final float margin;

    public FixedOffsetBringIntoViewSpec(float margin) {
        this.margin = margin;
    }

    @Override // androidx.compose.foundation.gestures.BringIntoViewSpec
    public final float calculateScrollDistance(float offset, float size, float containerSize) {
        // The margin is capped at half the container. For example, margin 40, container 1000 and
        // offset 500 give computeScrollAdjustment(460, size, 920). A margin of 600 becomes 500,
        // leaving a span of 0.
        float coerceAtMost = RangesKt.coerceAtMost(margin, containerSize / 2.0f);
        return CloudPlayerUtilsKt.computeScrollAdjustment(offset - coerceAtMost, size, containerSize - (2 * coerceAtMost));
    }
}
