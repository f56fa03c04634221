/*
 * Turns each drag-delta event into a scroll. ScrollingLogic reduces the delta to a single-axis
 * offset, which is then applied through the nested-scroll scope with overscroll.
 */
package gesture;

import androidx.compose.foundation.gestures.DragEvent$DragDelta;
import androidx.compose.foundation.gestures.ScrollingLogic;
import androidx.compose.foundation.gestures.ScrollingLogic$nestedScrollScope$1;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DragDeltaHandler2 implements Function1 {
    public final ScrollingLogic$nestedScrollScope$1 nestedScrollScope;
    public final ScrollingLogic scrollingLogic;

    public DragDeltaHandler2(ScrollingLogic$nestedScrollScope$1 scrollScope, ScrollingLogic scrollingLogic) {
        this.nestedScrollScope = scrollScope;
        this.scrollingLogic = scrollingLogic;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        DragEvent$DragDelta dragDelta = (DragEvent$DragDelta) obj;
        long delta = dragDelta.getDelta_F1C5BW0();
        // The packed delta is converted by ScrollingLogic before scrolling, and the raw delta is
        // never passed on directly.
        long singleAxisOffset = this.scrollingLogic.singleAxisOffset_MK_Hz9U(delta);
        this.nestedScrollScope.scrollByWithOverscroll_OzD1aCk(1, singleAxisOffset);
        return Unit.INSTANCE;
    }
}
