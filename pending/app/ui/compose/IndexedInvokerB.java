/*
 * Turns an index into a call of mapper with both the index and the element stored at that position
 * in items.
 */
package app.ui.compose;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class IndexedInvokerB implements Function1 {
    public final EpisodeMapper mapper;
    public final ArrayList items;

    public IndexedInvokerB(EpisodeMapper episodeMapper, ArrayList arrayList) {
        this.mapper = episodeMapper;
        this.items = arrayList;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        // An index outside items throws from get before mapper runs.
        return this.mapper.invoke(Integer.valueOf(intValue), this.items.get(intValue));
    }
}
