/*
 * Given a position, reads the element at that position in the captured List and then always
 * returns null.
 */
package app.search;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemAccessor2 implements Function1 {
    public final List $items;

    public ListItemAccessor2(List list) {
        this.$items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object index) {
        // The read is kept for its side effect: a position outside the list's bounds makes
        // List.get throw.
        this.$items.get(((Number) index).intValue());
        return null;
    }
}
