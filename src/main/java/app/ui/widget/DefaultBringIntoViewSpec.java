/*
 * Supplies a BringIntoViewSpec whose scroll distance, for an item of a given offset and size
 * inside a container, comes from computeScrollAdjustment.
 */
package app.ui.widget;

import androidx.compose.foundation.gestures.BringIntoViewSpec;

/**
 * BringIntoViewSpec that delegates the scroll distance computation.
 */
public final class DefaultBringIntoViewSpec implements BringIntoViewSpec {
    @Override
    public float calculateScrollDistance(float offset, float size, float containerSize) {
        return CloudPlayerUtilsKt.computeScrollAdjustment(offset, size, containerSize);
    }
}
