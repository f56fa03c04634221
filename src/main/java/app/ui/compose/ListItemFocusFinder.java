/*
 * Picks a focus target for a lazy list, ignoring its argument. It returns the captured
 * FocusRequester if the item at index is currently visible, and FocusRequester.Default otherwise.
 */
package app.ui.compose;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.ui.focus.FocusRequester;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemFocusFinder implements Function1 {
    public final LazyListState listState;
    public final FocusRequester focusRequester;
    /**
     * An absolute item index as reported by LazyListItemInfo.getIndex, so scrolling can change the
     * result without any field changing.
     */
    public final int index;

    public ListItemFocusFinder(LazyListState listState, FocusRequester focusRequester, int index) {
        this.listState = listState;
        this.focusRequester = focusRequester;
        this.index = index;
    }

    @Override
    public final Object invoke(Object direction) {
        // Focus the requested item only while it is visible, otherwise fall back to the default
        List visibleItemsInfo = this.listState.getLayoutInfo().getVisibleItemsInfo();
        if (visibleItemsInfo == null || !visibleItemsInfo.isEmpty()) {
            Iterator it = visibleItemsInfo.iterator();
            while (it.hasNext()) {
                if (((LazyListItemInfo) it.next()).getIndex() == this.index) {
                    return this.focusRequester;
                }
            }
        }
        // Also returned when the visible-items list is empty, for example when the list holds no
        // items.
        return FocusRequester.Companion.getDefault();
    }
}
