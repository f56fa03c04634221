/*
 * Index function that returns null. It still reads the item at the index, so an out-of-range index
 * throws just as the mapping variants do.
 */
package app.cloud.files;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class IndexedItemNullFunction implements Function1 {
    public final ArrayList items;

    public IndexedItemNullFunction(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        int index = ((Number) p0).intValue();
        this.items.get(index);
        return null;
    }
}
