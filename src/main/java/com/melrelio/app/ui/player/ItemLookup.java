package com.melrelio.app.ui.player;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ItemLookup implements Function1 {
    public final List $this_getOrNull;

    public ItemLookup(List list) {
        this.$this_getOrNull = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object index) {
        // Returns the item at the index. The get call still throws for an index outside the list.
        return this.$this_getOrNull.get(((Number) index).intValue());
    }
}
