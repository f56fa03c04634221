/*
 * Index-to-value function that fetches the item at the given position in the captured ArrayList
 * and returns what the DownloadStatusTracker produces for it. This lets position-based callers
 * reuse a per-item mapping.
 */
package app.cloud.files;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class IndexedItemMapper implements Function1 {
    public final DownloadStatusTracker mapper;
    public final ArrayList items;

    public IndexedItemMapper(DownloadStatusTracker downloadStatusTracker, ArrayList arrayList) {
        this.mapper = downloadStatusTracker;
        this.items = arrayList;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        // Any Number is accepted and truncated to an int. An index outside the list throws from
        // get.
        int index = ((Number) p0).intValue();
        Object item = this.items.get(index);
        return this.mapper.invoke(item);
    }
}
