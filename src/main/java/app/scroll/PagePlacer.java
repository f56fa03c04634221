/*
 * Places each measured page into the placement scope it is given, one after another in list order.
 */
package app.scroll;

import androidx.compose.foundation.pager.MeasuredPage;
import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PagePlacer implements Function1 {

    public final ArrayList measuredPages;

    public PagePlacer(ArrayList measuredPages) {
        this.measuredPages = measuredPages;
    }

    @Override
    public final Object invoke(Object scope) {
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope) scope;
        ArrayList pages = this.measuredPages;
        // Loops by index over the list, so an empty list places nothing. An element that is not a
        // MeasuredPage throws a ClassCastException when the loop reaches it.
        for (int i = 0; i < pages.size(); i++) {
            ((MeasuredPage) pages.get(i)).place(placementScope);
        }
        return Unit.INSTANCE;
    }
}
