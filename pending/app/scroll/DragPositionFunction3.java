/*
 * Forwards the current position of a drag to a DanmuSourceListener. The drag change's position is
 * read, boxed as an Offset and passed to the callback, then Unit is returned. Each argument is
 * cast, so wrong types throw.
 */
package app.scroll;

import app.compose.ValueBoxes;

import app.util2.DanmuSourceListener;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class DragPositionFunction3 implements Function3 {
    public final DanmuSourceListener callback;

    public DragPositionFunction3(DanmuSourceListener callback) { this.callback = callback; }

    @Override public Object invoke(Object down, Object drag, Object overSlop) {
        PointerInputChange downChange = (PointerInputChange) down;
        PointerInputChange dragChange = (PointerInputChange) drag;
        Offset slop = (Offset) overSlop;
        // getPosition returns the offset packed into a primitive long, so it is boxed before being
        // handed to the callback as an Object.
        Offset position = (Offset) ValueBoxes.boxOffset(dragChange.getPosition_F1C5BW0());
        callback.invoke(position);
        return Unit.INSTANCE;
    }
}
