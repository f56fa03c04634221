/*
 * A two-mode callback whose meaning depends on the mode passed to its constructor. In mode 0 it
 * places each measured page into the given placement scope. In any other mode it treats its
 * argument as an Offset and starts a drag on a TextDragObserver.
 */
package layout;

import androidx.compose.foundation.pager.MeasuredPage;
import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlacementOrDragAction implements Function1 {
    /**
     * The mode decides how target is cast. Mode 0 needs an ArrayList of MeasuredPage, and every
     * other mode needs a TextDragObserver, or invoke throws ClassCastException.
     */
    public final int mode;
    public final Object target;

    public PlacementOrDragAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Mode 0 places the measured pages; any other mode forwards a drag start offset.
        switch (this.mode) {
            case 0:
                {
                    Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
                    ArrayList pages = (ArrayList) this.target;
                    int size = pages.size();
                    // Pages are placed in list order by index. An empty list places nothing and
                    // still returns Unit.
                    for (int i = 0; i < size; i++) {
                        ((MeasuredPage) pages.get(i)).place(placementScope);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // An Offset is an inline class, and unboxing it yields the packed long that
                    // the observer's start method takes.
                    long j = ((Offset) obj).getPackedValue();
                    ((TextDragObserver) this.target).onStart_k_4lQ0M(j);
                    return Unit.INSTANCE;
                }
        }
    }
}
