/*
 * Performs items.get at the given index, so an out-of-range index throws; otherwise it returns
 * null.
 */
package app.ui.compose;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListGetCallback implements Function1 {
    public final List items;

    public ListGetCallback(List items) {
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object index) {
        items.get(((Number) index).intValue());
        return null;
    }
}
