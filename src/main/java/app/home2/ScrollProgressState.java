package app.home2;

import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.MutableFloatState;

import kotlin.ranges.RangesKt;

/** Holds a scroll offset and maps it to a progress between 0 and 1. */
public final class ScrollProgressState {
    /**
     * The offset lives in snapshot state, so reads during composition recompose when it changes.
     */
    public final MutableFloatState offsetState = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0f);

    /** Returns the offset divided by the threshold, shifted by 24, scaled by 64 and clamped to 0..1. */
    public final float progressFor(float threshold) {
        // With threshold 1, an offset of 56 gives (56 - 24) / 64 = 0.5. The threshold must be
        // non-zero.
        return RangesKt.coerceIn((getOffset() / threshold - 24.0f) / 64.0f, 0.0f, 1.0f);
    }

    public final float getOffset() {
        return this.offsetState.getFloatValue();
    }

    public final void setOffset(float value) {
        this.offsetState.setFloatValue(value);
    }
}
