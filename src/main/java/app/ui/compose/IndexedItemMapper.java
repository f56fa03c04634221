/*
 * Maps a list index to a mapped item. It boxes the index as a key, fetches the item at that index,
 * and calls the mapper as a two-argument function with both.
 */
package app.ui.compose;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedItemMapper implements Function1 {
    public final ItemKeyFunction mapper;
    public final List items;

    public IndexedItemMapper(ItemKeyFunction mapper, List items) {
        this.mapper = mapper;
        this.items = items;
    }

    @Override
    public Object invoke(Object arg1) {
        int index = ((Number) arg1).intValue();
        Integer key = index;
        Object item = items.get(index);
        return ((kotlin.jvm.functions.Function2) mapper).invoke(key, item);
    }
}
