/*
 * Maps an index to whatever the captured delegate returns for that index and the list element at
 * it.
 */
package app.home;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedItemMapper implements Function1 {
    public final IndexedDelegate $item;
    public final List $items$inlined;

    public IndexedItemMapper(IndexedDelegate delegate, List items) {
        this.$item = delegate;
        this.$items$inlined = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        int index = ((Number) arg).intValue();
        Integer boxedIndex = Integer.valueOf(index);
        // The index must be in range; otherwise List.get throws before the delegate runs.
        Object element = this.$items$inlined.get(index);
        return this.$item.invoke(boxedIndex, element);
    }
}
