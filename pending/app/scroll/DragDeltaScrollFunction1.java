/*
 * Turns each DragDelta event into a scroll. ScrollingLogic reduces the two-dimensional delta to
 * the single scroll axis, and the nested scroll scope scrolls by that amount with overscroll
 * applied.
 */
package app.scroll;

import androidx.compose.foundation.gestures.DragEvent.DragDelta;
import androidx.compose.foundation.gestures.ScrollingLogic;
import androidx.compose.foundation.gestures.ScrollingLogic$nestedScrollScope$1;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DragDeltaScrollFunction1 implements Function1 {
    public final ScrollingLogic logic;
    public final ScrollingLogic$nestedScrollScope$1 scope;

    public DragDeltaScrollFunction1(ScrollingLogic$nestedScrollScope$1 scope, ScrollingLogic logic) {
        this.scope = scope;
        this.logic = logic;
    }

    @Override public Object invoke(Object p) {
        // The argument must be a DragDelta or the cast throws; the delta arrives as a packed
        // offset in a long.
        long delta = ((DragDelta) p).getDelta_F1C5BW0();
        scope.scrollByWithOverscroll_OzD1aCk(1, logic.singleAxisOffset_MK_Hz9U(delta));
        return Unit.INSTANCE;
    }
}
