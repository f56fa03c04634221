/*
 * A BringIntoViewSpec that passes all three floats, in order, to
 * CloudPlayerUtilsKt.computeScrollAdjustment and returns its result as the scroll distance.
 */
package app.media3;

import androidx.compose.foundation.gestures.BringIntoViewSpec;

import app.ui.widget.CloudPlayerUtilsKt;

public final class FixedBringIntoViewSpec implements BringIntoViewSpec {
    @Override // androidx.compose.foundation.gestures.BringIntoViewSpec
    public final float calculateScrollDistance(float f, float f2, float f3) {
        return CloudPlayerUtilsKt.computeScrollAdjustment(f, f2, f3);
    }
}
