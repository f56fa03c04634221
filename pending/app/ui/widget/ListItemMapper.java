package app.ui.widget;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Lambda that maps a list index to the key computed from the index and its item.
 */
public final class ListItemMapper implements kotlin.jvm.functions.Function1 {
    public final IndexedKeyLambda mapper;
    public final List items;

    public ListItemMapper(IndexedKeyLambda mapper, List items) {
        this.mapper = mapper;
        this.items = items;
    }

    public final Object invoke(Object index) {
        // The index must be a Number within the list's bounds, or get throws. The mapper receives
        // the index boxed again as Integer.
        int i = ((Number) index).intValue();
        Object item = this.items.get(i);
        return this.mapper.invoke(Integer.valueOf(i), item);
    }
}
