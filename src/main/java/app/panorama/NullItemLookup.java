/*
 * Reads the ArrayList item at the given index and returns null. A position outside 0 to size minus
 * 1 throws from get.
 */
package app.panorama;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class NullItemLookup implements Function1 {
    public final ArrayList items;

    public NullItemLookup(ArrayList items) {
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object index) {
        int position = ((Number) index).intValue();
        this.items.get(position);
        return null;
    }
}
