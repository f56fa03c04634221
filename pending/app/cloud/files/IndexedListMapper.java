/*
 * Index-to-value function over a List: it takes the item at the given position and returns the
 * MediaVideoListViewModel's result for it, adapting a per-item function to positions.
 */
package app.cloud.files;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedListMapper implements Function1 {
    public final MediaVideoListViewModel mapper;
    public final List items;

    public IndexedListMapper(MediaVideoListViewModel mediaVideoListViewModel, List list) {
        this.mapper = mediaVideoListViewModel;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        // The index must lie within the list, or get throws before the mapper is reached.
        int index = ((Number) p0).intValue();
        Object item = this.items.get(index);
        return this.mapper.invoke(item);
    }
}
