/*
 * Adapts a three-argument pointer callback into a single-offset one. It forwards only the current
 * position of the second argument, a PointerInputChange, to the stored OffsetConsumer and returns
 * Unit.
 */
package app.ui.gesture;

import app.compose.ValueBoxes;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import pointer.OffsetConsumer;

public final class OffsetCallback implements Function3 {
    public final OffsetConsumer callback;

    public OffsetCallback(OffsetConsumer offsetConsumer) {
        this.callback = offsetConsumer;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        PointerInputChange pointerInputChange = (PointerInputChange) first;
        PointerInputChange currentChange = (PointerInputChange) second;
        Offset offset = (Offset) third;
        // The position getter yields a packed value, so it is boxed into an Offset before the
        // consumer receives it.
        this.callback.invoke(ValueBoxes.boxOffset(currentChange.getPosition_F1C5BW0()));
        return Unit.INSTANCE;
    }
}
