/*
 * Places every measured page for a layout pass and then reads a state value, so that placement is
 * re-run by Compose when that state changes.
 */
package layout;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PagePlacementCallback implements Function1 {
    public final MutableState state;
    public final ArrayList pages;

    public PagePlacementCallback(MutableState state, ArrayList arrayList) {
        this.state = state;
        this.pages = arrayList;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ((Placeable.PlacementScope) obj).withMotionFrameOfReferencePlacement(new PlacementOrDragAction(0, this.pages));
        // The value is discarded. The read is kept only so that Compose records a dependency on
        // this state during placement.
        this.state.getValue();
        return Unit.INSTANCE;
    }
}
