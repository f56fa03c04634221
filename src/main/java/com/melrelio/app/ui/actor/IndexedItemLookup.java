/*
 * Reads items at the given index and always returns null. Its only visible effect is the exception
 * List.get throws for an index out of range.
 */
package com.melrelio.app.ui.actor;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedItemLookup implements Function1 {
    public final List items;

    public IndexedItemLookup(List list) {
        this.items = list;
    }

    @Override
    public final Object invoke(Object index) {
        this.items.get(((Number) index).intValue());
        return null;
    }
}
