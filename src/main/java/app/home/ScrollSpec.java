/*
 * A bring-into-view spec whose scroll distance, for an item at offset with size inside a container
 * of containerSize, is whatever computeScrollAdjustment returns.
 */
package app.home;

import androidx.compose.foundation.gestures.BringIntoViewSpec;

import app.ui.widget.CloudPlayerUtilsKt;

public final class ScrollSpec implements BringIntoViewSpec {
    @Override
    public final float calculateScrollDistance(float offset, float size, float containerSize) {
        return CloudPlayerUtilsKt.computeScrollAdjustment(offset, size, containerSize);
    }
}
