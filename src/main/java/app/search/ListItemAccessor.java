/*
 * Given a position, reads the element at that position in the captured ArrayList and then returns
 * null whatever the element is.
 */
package app.search;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ListItemAccessor implements Function1 {
    public final ArrayList $items;

    public ListItemAccessor(ArrayList arrayList) {
        this.$items = arrayList;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object index) {
        // The only observable effect of the read is that an out-of-range position throws
        // IndexOutOfBoundsException.
        this.$items.get(((Number) index).intValue());
        return null;
    }
}
