/*
 * Serves two uses, chosen by kind. Kind 0 reads its argument as a PointerInputChange, passes it
 * with its movement to a DragReorderHandler, then consumes it. Any other kind reads an IntSize and
 * stores its height in a float state.
 */
package app.ui.gesture;

import app.compose.ValueBoxes;

import androidx.compose.runtime.SnapshotMutableFloatStateImpl;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerEventKt;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.unit.IntSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import app.panorama.DragReorderHandler;

public final class PointerChangeHandler implements Function1 {
    public final int kind;
    public final Object target;

    public PointerChangeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                PointerInputChange pointerInputChange = (PointerInputChange) obj;
                // The movement since the previous event, boxed because the handler takes an Offset
                // object.
                Offset offset = (Offset) ValueBoxes.boxOffset(PointerEventKt.positionChange(pointerInputChange));
                ((DragReorderHandler) this.target).invoke(pointerInputChange, offset);
                // Consumed only after the handler runs, so the handler still sees the change
                // unconsumed.
                pointerInputChange.consume();
                return Unit.INSTANCE;
            // IntSize packs width in the upper 32 bits and height in the lower 32, so the mask
            // keeps the height. A zero height is stored as 1.0f.
            default:
                // Height of the measured size, at least 1.
                float height = RangesKt.coerceAtLeast((int) (((IntSize) obj).getPackedValue() & 4294967295L), 1.0f);
                ((SnapshotMutableFloatStateImpl) this.target).setFloatValue(height);
                return Unit.INSTANCE;
        }
    }
}
