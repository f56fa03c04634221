/*
 * Chooses a focus target from a lazy grid, ignoring its argument. It returns the captured
 * FocusRequester when the item at index is among the grid's currently visible items, and
 * FocusRequester.Default otherwise.
 */
package app.ui.compose;

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.ui.focus.FocusRequester;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class GridItemFocusFinder implements Function1 {
    public final LazyGridState gridState;
    public final FocusRequester focusRequester;
    /**
     * Compared with LazyGridItemInfo.getIndex, which is the item's position in the whole grid, not
     * its position among the visible items.
     */
    public final int index;

    public GridItemFocusFinder(LazyGridState gridState, FocusRequester focusRequester, int index) {
        this.gridState = gridState;
        this.focusRequester = focusRequester;
        this.index = index;
    }

    @Override
    public final Object invoke(Object direction) {
        // Focus the requested item only while it is visible, otherwise fall back to the default
        List visibleItemsInfo = this.gridState.getLayoutInfo().getVisibleItemsInfo();
        if (visibleItemsInfo == null || !visibleItemsInfo.isEmpty()) {
            Iterator it = visibleItemsInfo.iterator();
            // A linear scan: with visible items 4 to 9, index 7 returns the requester and index 12
            // returns Default.
            while (it.hasNext()) {
                if (((LazyGridItemInfo) it.next()).getIndex() == this.index) {
                    return this.focusRequester;
                }
            }
        }
        return FocusRequester.Companion.getDefault();
    }
}
