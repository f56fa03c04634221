/*
 * Index-to-key function that looks up the item at an index in the captured list and returns what
 * ListKeyProvider yields for it.
 */
package app.mediaserver.ui;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import lists.ListKeyProvider;

/** Maps an index to the provider's result for the item at that index. */
public final class IndexedMapper implements Function1 {
    public IndexedMapper(ListKeyProvider mapper, ArrayList items) {
        this.mapper = mapper;
        this.items = items;
    }

    public final ListKeyProvider mapper;
    public final ArrayList items;

    @Override
    public final Object invoke(Object obj) {
        // An index outside the list throws IndexOutOfBoundsException.
        return mapper.invoke(items.get(((Number) obj).intValue()));
    }

}
