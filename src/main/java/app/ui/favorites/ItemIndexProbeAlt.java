/*
 * Behaves like ItemIndexProbe: it looks up the item at the index, discards it and always returns
 * null.
 */
package app.ui.favorites;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ItemIndexProbeAlt implements Function1 {
    public final List items;

    public ItemIndexProbeAlt(List list) {
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object index) {
        this.items.get(((Number) index).intValue());
        return null;
    }
}
