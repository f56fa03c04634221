/*
 * Applies each drag-delta event to a nested scroll scope. The raw delta is first passed through
 * the scrolling logic's single-axis projection, then scrolled with overscroll.
 */
package app.ui.gesture;

import androidx.compose.foundation.gestures.DragEvent$DragDelta;
import androidx.compose.foundation.gestures.ScrollingLogic;
import androidx.compose.foundation.gestures.ScrollingLogic$nestedScrollScope$1;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NestedScrollDeltaHandler implements Function1 {
    public final ScrollingLogic$nestedScrollScope$1 node;
    public final ScrollingLogic logic;

    public NestedScrollDeltaHandler(ScrollingLogic$nestedScrollScope$1 node, ScrollingLogic logic) {
        this.node = node;
        this.logic = logic;
    }

    @Override
    public final Object invoke(Object event) {
        DragEvent$DragDelta dragDelta = (DragEvent$DragDelta) event;
        long delta = dragDelta.getDelta_F1C5BW0();
        // Projecting before scrolling means the scroll scope receives only the offset that
        // singleAxisOffset returns, not the raw two-axis delta.
        long singleAxisOffset = logic.singleAxisOffset_MK_Hz9U(delta);
        // The integer code 1 goes to the scope unchanged, together with the projected offset.
        node.scrollByWithOverscroll_OzD1aCk(1, singleAxisOffset);
        return Unit.INSTANCE;
    }
}
