/*
 * Adapts an index callback into a listener call with two arguments: the int selects an element of
 * items, and the listener gets the boxed index plus that element. Its result is returned
 * unchanged.
 */
package app.feed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedItemAction implements Function1 {
    public final ItemSelectListener listener;
    public final List items;

    public IndexedItemAction(ItemSelectListener listener, List items) {
        this.listener = listener;
        this.items = items;
    }

    public final Object invoke(Object p0) {
        int intValue = ((Number)p0).intValue();
        Object value = items.get(intValue);
        Integer ibox = intValue;
        return listener.invoke(ibox, value);
    }
}
