/*
 * Holds a snapshot-backed scroll offset and turns it into a 0 to 1 progress value. Writes go
 * through setScrollOffset, and Compose readers observe the shared float state.
 */
package app.panorama;

import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.MutableFloatState;

import kotlin.ranges.RangesKt;

public final class ScrollProgress {
    public final MutableFloatState offsetState = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0F);

    // Maps the scaled scroll offset onto a 0..1 progress range.
    public final float progressFor(float density) {
        // The offset is divided by density, 24 is subtracted and the rest is scaled over 64. For
        // example, 120 at density 2 gives (60 − 24) / 64 = 0.5625. Progress stays 0 up to 24 and
        // reaches 1 at 88.
        return RangesKt.coerceIn((getScrollOffset() / density - 24.0F) / 64.0F, 0.0F, 1.0F);
    }

    public final float getScrollOffset() {
        return offsetState.getFloatValue();
    }

    public final void setScrollOffset(float value) {
        offsetState.setFloatValue(value);
    }
}
