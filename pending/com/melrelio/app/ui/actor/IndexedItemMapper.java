/*
 * Maps an index to a value. The number argument is narrowed to int and used to read items, and
 * that element is handed to mapper, whose result is returned.
 */
package com.melrelio.app.ui.actor;

import java.util.List;

import kotlin.jvm.functions.Function1;

import util.BottomStatusView;

public final class IndexedItemMapper implements Function1 {
    public final BottomStatusView mapper;
    public final List items;

    public IndexedItemMapper(BottomStatusView mapper, List list) {
        this.mapper = mapper;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        // An index outside items makes List.get throw before mapper runs.
        return this.mapper.invoke(this.items.get(((Number) obj).intValue()));
    }
}
