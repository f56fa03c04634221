/*
 * BringIntoViewSpec that passes each scroll-distance calculation to
 * CloudPlayerUtilsKt.computeScrollAdjustment, giving it the offset, the item size and the
 * container size in order.
 */
package app.ui.compose;

import androidx.compose.foundation.gestures.BringIntoViewSpec;

import app.ui.widget.CloudPlayerUtilsKt;

public final class ScrollDistanceSpec implements BringIntoViewSpec {

    @Override  // androidx.compose.foundation.gestures.BringIntoViewSpec
    public final float calculateScrollDistance(float offset, float size, float containerSize) {
        return CloudPlayerUtilsKt.computeScrollAdjustment(offset, size, containerSize);
    }
}
