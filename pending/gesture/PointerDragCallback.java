/*
 * Forwards horizontal pointer movement to a slider handler. The change and its x displacement are
 * passed on, and the change is then consumed so that later handlers see it as used.
 */
package gesture;

import androidx.compose.ui.input.pointer.PointerEventKt;
import androidx.compose.ui.input.pointer.PointerInputChange;

import app.review.SliderDragHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PointerDragCallback implements Function1 {
    public final SliderDragHandler onDrag;

    public PointerDragCallback(SliderDragHandler sliderDragHandler) {
        this.onDrag = sliderDragHandler;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        PointerInputChange change = (PointerInputChange) obj;
        long delta = PointerEventKt.positionChange(change);
        // The x component is stored in the upper 32 bits of the packed offset.
        Float deltaX = Float.valueOf(Float.intBitsToFloat((int) (delta >> 32)));
        this.onDrag.invoke(change, deltaX);
        // Consuming comes after the handler call, so the handler still sees the change unconsumed.
        change.consume();
        return Unit.INSTANCE;
    }
}
