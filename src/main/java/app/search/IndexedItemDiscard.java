/*
 * Takes an index, fetches that element from the list, drops it and always returns null. A negative
 * or too-large index makes List.get throw.
 */
package app.search;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedItemDiscard implements Function1 {
    public final List items;

    public IndexedItemDiscard(List list) {
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        this.items.get(intValue);
        return null;
    }
}
