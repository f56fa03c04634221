/*
 * Looks up the element at the given index and passes both the index, boxed as Integer, and that
 * element to the captured two-argument handler, returning the handler's result.
 */
package app.ui.callbacks2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedItemInvoker implements Function1 {
    public final SeekPreviewView onItemAction;
    public final List items;

    public IndexedItemInvoker(SeekPreviewView onItemAction, List items) {
        this.onItemAction = onItemAction;
        this.items = items;
    }

    @Override
    public final Object invoke(Object index) {
        return this.onItemAction.invoke(Integer.valueOf(((Number) index).intValue()), this.items.get(((Number) index).intValue()));
    }
}
