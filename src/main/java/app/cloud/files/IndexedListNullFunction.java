/*
 * Returns null for any index, but reads the list element first, so bounds are still enforced by
 * the List's get.
 */
package app.cloud.files;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedListNullFunction implements Function1 {
    public final List items;

    public IndexedListNullFunction(List list) {
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        int index = ((Number) p0).intValue();
        this.items.get(index);
        return null;
    }
}
