/*
 * Maps a lazy list index to a key by taking the item at that position and passing it to the
 * wrapped key function.
 */
package app.ui.favorites;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedItemInvoker implements Function1 {
    public final MediaKeyFunction delegate;
    public final List items;

    public IndexedItemInvoker(MediaKeyFunction mediaKeyFunction, List list) {
        this.delegate = mediaKeyFunction;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object index) {
        // The delegate must implement Function1 for this cast to succeed.
        return ((Function1) this.delegate).invoke(this.items.get(((Number) index).intValue()));
    }
}
