/*
 * Turns a list index into a mapped value in one of two ways chosen by classId: 0 applies a
 * one-argument mapper to the item at that index, any other value applies a two-argument mapper to
 * the boxed index and the item.
 */
package com.melrelio.app.ui.actor;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IndexedMapper implements Function1 {
    public final int classId;
    public final List $items;
    public final Function $mapper;

    public IndexedMapper(int classId, List items, Function mapper) {
        this.classId = classId;
        this.$mapper = mapper;
        this.$items = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object indexArg) {
        // The mapper is stored as kotlin.Function and cast per branch, so its arity must match
        // classId or the cast throws. With items [a, b] and index 1, branch 0 returns mapper(b)
        // and the other returns mapper(1, b).
        switch (this.classId) {
            case 0:
                int index = ((Number) indexArg).intValue();
                Object item = this.$items.get(index);
                return ((Function1) this.$mapper).invoke(item);
            default:
                int indexedPosition = ((Number) indexArg).intValue();
                Object indexedItem = this.$items.get(indexedPosition);
                return ((Function2) this.$mapper).invoke(Integer.valueOf(indexedPosition), indexedItem);
        }
    }
}
