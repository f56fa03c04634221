/*
 * Looks up the list element at the given index and returns null for any in-range index; an index
 * out of range throws from List.get.
 */
package app.home;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ItemGetter implements Function1 {
    public final List $items$inlined;

    public ItemGetter(List items) {
        this.$items$inlined = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        int it = ((Number) arg).intValue();
        this.$items$inlined.get(it);
        return null;
    }
}
