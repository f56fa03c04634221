/*
 * Index function that yields null for every index inside the captured list.
 */
package app.mediaserver.ui;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Reads the item at the given index and always returns {@code null}.
 */
public final class IndexedNoOpMapper implements Function1 {
    public IndexedNoOpMapper(ArrayList items) {
        this.items = items;
    }

    public final ArrayList items;

    @Override
    public final Object invoke(Object obj) {
        int index = ((Number) obj).intValue();
        // The lookup still runs, so an index outside the list throws IndexOutOfBoundsException
        // instead of returning null.
        this.items.get(index);

        return null;
    }

}
