/*
 * A one-argument function taking a boxed list index and always returning null.
 */
package com.melrelio.app.ui.actor;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NoOpIndexedAction implements Function1 {
    public final int classId;
    public final List $items;

    public NoOpIndexedAction(List items, int classId) {
        this.classId = classId;
        this.$items = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object indexArg) {
        // Both variants only read the item at the index and yield no value.
        switch (this.classId) {
            case 0:
                // The read still checks its input: a non-Number argument fails the cast, and an
                // index outside the list makes get throw before null is returned.
                this.$items.get(((Number) indexArg).intValue());
                return null;
            default:
                this.$items.get(((Number) indexArg).intValue());
                return null;
        }
    }
}
