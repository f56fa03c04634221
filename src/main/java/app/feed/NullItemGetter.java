/*
 * Reads the element at the given index only so that the bounds check runs, then always returns
 * null. An out-of-range index throws IndexOutOfBoundsException.
 */
package app.feed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class NullItemGetter implements Function1 {
    public final ArrayList items;

    public NullItemGetter(ArrayList items) {
        this.items = items;
    }

    public final Object invoke(Object p0) {
        int intValue = ((Number)p0).intValue();
        items.get(intValue);
        return null;
    }
}
