/*
 * Adapts MediaListScreen to the two-argument function form a Composer calls back with. It captures
 * the title, items, grid state, focus-reset flag, selected index and five callbacks, and passes
 * them on unchanged on each invoke.
 */
package app.media3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentListComposableCall implements Function2 {
    /**
     * These are the caller's changed flags. On invoke they are combined with bit 1 before being
     * passed through updateChangedFlags.
     */
    public final int changedFlags;
    public final boolean resetFocusToFirstVisibleItem;
    public final List items;
    public final Function0 onSort;
    public final Function0 onFilter;
    public final Function0 onRetry;
    public final Function0 onLoadMore;
    public final Function1 onMediaClick;
    public final int selectedIndex;
    public final GridSection state;
    public final String title;

    public ContentListComposableCall(String title, List list, GridSection gridSection, boolean resetFocusToFirstVisibleItem, int selectedIndex, Function1 onMediaClick, Function0 onSort, Function0 onFilter, Function0 onRetry, Function0 onLoadMore, int changedFlags) {
        this.title = title;
        this.items = list;
        this.state = gridSection;
        this.resetFocusToFirstVisibleItem = resetFocusToFirstVisibleItem;
        this.selectedIndex = selectedIndex;
        this.onMediaClick = onMediaClick;
        this.onSort = onSort;
        this.onFilter = onFilter;
        this.onRetry = onRetry;
        this.onLoadMore = onLoadMore;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // OR-ing in 1 always sets the lowest flag bit. Example: stored flags 6 become 7, and 0
        // becomes 1. The Composer comes from the first argument, and the second argument must be
        // an Integer.
        MediaListComposables.MediaListScreen(this.title, this.items, this.state, this.resetFocusToFirstVisibleItem, this.selectedIndex, this.onMediaClick, this.onSort, this.onFilter, this.onRetry, this.onLoadMore, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
