/*
 * Turns an index into a row key by passing the index and the list item at that index to the
 * captured RowKeyExtractor.
 */
package com.melrelio.app.ui.player;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedItemMapper implements Function1 {
    public final RowKeyExtractor $rowKeyExtractor;
    public final List $this_mapIndexed;

    public IndexedItemMapper(RowKeyExtractor rowKeyExtractor, List list) {
        this.$rowKeyExtractor = rowKeyExtractor;
        this.$this_mapIndexed = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int index = ((Number) obj).intValue();
        // An index outside the list makes get throw before the extractor runs.
        return this.$rowKeyExtractor.invoke(Integer.valueOf(index), this.$this_mapIndexed.get(index));
    }
}
