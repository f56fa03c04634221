/*
 * Function1 that takes an index, reads that element from the captured list, discards it and
 * returns null. An out-of-range index throws IndexOutOfBoundsException.
 */
package com.melrelio.app.ui.actor;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemGetter implements Function1 {
    public final List $items;

    public ListItemGetter(List items) {
        this.$items = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object indexArg) {
        int index = ((Number) indexArg).intValue();
        this.$items.get(index);
        return null;
    }
}
