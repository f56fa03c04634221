/*
 * Maps every index to null. Because items.get runs first, an index outside the list still throws
 * IndexOutOfBoundsException.
 */
package app.ui.compose;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class NullIndexFunction implements Function1 {
    public final ArrayList items;

    public NullIndexFunction(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object index) {
        this.items.get(((Number) index).intValue());
        return null;
    }
}
