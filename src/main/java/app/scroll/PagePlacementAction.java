/*
 * Placement block for a measured pager. It places every measured page through PagePlacer inside a
 * motion-frame-of-reference placement, then reads a state value.
 */
package app.scroll;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PagePlacementAction implements Function1 {

    public final MutableState state;
    public final ArrayList pages;

    public PagePlacementAction(
            MutableState state, ArrayList pages
    ) {
        this.state = state;
        this.pages = pages;
    }

    @Override
    public final Object invoke(Object scope) {
        ((Placeable.PlacementScope) scope).withMotionFrameOfReferencePlacement(new PagePlacer(pages));
        // The value is read and dropped. The read happens during placement, where Compose tracks
        // state reads, so a change to this state can run placement again.
        this.state.getValue();
        return Unit.INSTANCE;
    }
}
