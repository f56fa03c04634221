/*
 * Gives the index of the last item the grid currently shows, or -1 when the layout has no visible
 * items.
 */
package app.media3;

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo;
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredItem;
import androidx.compose.foundation.lazy.grid.LazyGridState;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class LastVisibleItemIndex implements Function0 {
    public final LazyGridState state;

    public LastVisibleItemIndex(LazyGridState lazyGridState) {
        this.state = lazyGridState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // This reads the layout info on every invoke, so the value follows the grid as it scrolls.
        LazyGridItemInfo lazyGridItemInfo = CollectionsKt.lastOrNull(this.state.getLayoutInfo().getVisibleItemsInfo());
        // The item info is cast to LazyGridMeasuredItem to read its index. An empty visible list
        // gives null here, and that becomes -1.
        return Integer.valueOf(lazyGridItemInfo != null ? ((LazyGridMeasuredItem) lazyGridItemInfo).getIndex() : -1);
    }
}
