/*
 * Index callback that only fetches the item at the given position and returns null, so an
 * out-of-range index throws.
 */
package app.ui.favorites;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ItemIndexProbe implements Function1 {
    public final List items;

    public ItemIndexProbe(List list) {
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object index) {
        this.items.get(((Number) index).intValue());
        return null;
    }
}
