/*
 * Takes an index and reads that list element, then returns null. An index out of range throws
 * IndexOutOfBoundsException.
 */
package app.media3;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ItemIndexNoOp implements Function1 {
    public final List items;

    public ItemIndexNoOp(List list) {
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int iIntValue = ((Number) obj).intValue();
        this.items.get(iIntValue);
        return null;
    }
}
