/*
 * Maps an index to the result of calling the action with that index and the list item at it, so
 * the action sees both the position and the value.
 */
package app.panorama;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedItemMapper implements Function1 {
    public final List items;
    public final ArgDroppingAdapter action;

    public IndexedItemMapper(ArgDroppingAdapter argDroppingAdapter, List items) {
        this.action = argDroppingAdapter;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object index) {
        int $indexedInput = ((Number) index).intValue();
        // For a standard List, get throws IndexOutOfBoundsException for an index below 0 or at or
        // past the size.
        return this.action.invoke(Integer.valueOf($indexedInput), this.items.get($indexedInput));
    }
}
