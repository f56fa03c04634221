/*
 * Takes an index, reads that element from the list, discards it and always returns null. An index
 * out of range makes List.get throw.
 */
package app.search;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class GridItemIndexDiscard implements Function1 {
    public final List items;

    public GridItemIndexDiscard(List list) {
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        this.items.get(intValue);
        return null;
    }
}
