/*
 * Maps a list index to a transformed item. It fetches the element at that index and returns
 * whatever the ActiveScanSectionQuery mapper produces for it, so the index must lie within the
 * list.
 */
package app.ui.compose;

import java.util.List;

import app.data.dao.ActiveScanSectionQuery;

import kotlin.jvm.functions.Function1;

public final class ListItemMapper implements Function1 {
    public final ActiveScanSectionQuery mapper;
    public final List items;

    public ListItemMapper(ActiveScanSectionQuery mapper, List items) {
        this.mapper = mapper;
        this.items = items;
    }

    @Override
    public Object invoke(Object arg1) {
        int index = ((Number) arg1).intValue();
        Object item = items.get(index);
        return mapper.invoke(item);
    }
}
