/*
 * Reports a pointer position to an OffsetCallback: the current position of the second change
 * argument is boxed as an Offset and passed on, and Unit is returned.
 */
package gesture;

import app.compose.ValueBoxes;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

import app.textfield.internal.OffsetCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class PointerOffsetCallback implements Function3 {
    public final OffsetCallback callback;

    public PointerOffsetCallback(OffsetCallback offsetCallback) {
        this.callback = offsetCallback;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        PointerInputChange change = (PointerInputChange) obj;
        PointerInputChange event = (PointerInputChange) obj2;
        Offset offset = (Offset) obj3;
        // The position arrives as a packed long, so it is boxed into an Offset object before being
        // handed to the callback.
        Offset boxed = (Offset) ValueBoxes.boxOffset(event.getPosition_F1C5BW0());
        this.callback.invoke(boxed);
        return Unit.INSTANCE;
    }
}
