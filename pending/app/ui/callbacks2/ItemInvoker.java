/*
 * Maps an index to the list element at that position and returns whatever the captured handler
 * returns for that element; the index itself is not passed on.
 */
package app.ui.callbacks2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ItemInvoker implements Function1 {
    public final EpisodeViewHolder onItem;
    public final List items;

    public ItemInvoker(EpisodeViewHolder onItem, List items) {
        this.onItem = onItem;
        this.items = items;
    }

    @Override
    public final Object invoke(Object index) {
        return this.onItem.invoke(this.items.get(((Number) index).intValue()));
    }
}
