/*
 * Turns an index into a call of selector with that index and the matching element of items.
 */
package app.ui.compose;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class IndexedInvoker implements Function1 {
    public final EpisodeSelector selector;
    public final ArrayList items;

    public IndexedInvoker(EpisodeSelector episodeSelector, ArrayList arrayList) {
        this.selector = episodeSelector;
        this.items = arrayList;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        // The selector is cast to Function2 here, so it must implement that interface. An
        // out-of-range index throws before the call is made.
        return ((kotlin.jvm.functions.Function2) this.selector).invoke(Integer.valueOf(intValue), this.items.get(intValue));
    }
}
