/*
 * Maps an index to the item at that position in items and returns what mapper makes of it. An
 * out-of-range index throws from List.get.
 */
package app.ui.compose;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedItemInvoker implements Function1 {
    public final List items;
    public final OptionMapper mapper;

    public IndexedItemInvoker(OptionMapper mapper, List items) {
        this.mapper = mapper;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object index) {
        return mapper.invoke(items.get(((Number) index).intValue()));
    }
}
