/*
 * Reads the element at the given index only for the bounds check and always returns null. Under
 * the List contract, an index outside the list throws IndexOutOfBoundsException.
 */
package app.feed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NullListGetter implements Function1 {
    public final List items;

    public NullListGetter(List items) {
        this.items = items;
    }

    public final Object invoke(Object p0) {
        int intValue = ((Number)p0).intValue();
        items.get(intValue);
        return null;
    }
}
