/*
 * Turns a lazy list index into a value by taking the item at that position and passing it to the
 * wrapped source id key function.
 */
package app.ui.favorites;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ItemInvoker implements Function1 {
    public final SourceIdKey delegate;
    public final List items;

    public ItemInvoker(SourceIdKey sourceIdKey, List list) {
        this.delegate = sourceIdKey;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object index) {
        return ((Function1) this.delegate).invoke(this.items.get(((Number) index).intValue()));
    }
}
