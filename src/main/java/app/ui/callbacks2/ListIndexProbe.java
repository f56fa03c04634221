/*
 * Reads the element at a given index from the captured list, so an index outside the list surfaces
 * as the exception thrown by List.get.
 */
package app.ui.callbacks2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListIndexProbe implements Function1 {
    public final List items;

    public ListIndexProbe(List items) {
        this.items = items;
    }

    @Override
    public final Object invoke(Object index) {
        // Only touches the element; the result is always null.
        this.items.get(((Number) index).intValue());
        return null;
    }
}
