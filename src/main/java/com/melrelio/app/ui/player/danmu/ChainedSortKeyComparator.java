package com.melrelio.app.ui.player.danmu;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ChainedSortKeyComparator implements Comparator {
    public final SortKeyComparator base;

    public ChainedSortKeyComparator(SortKeyComparator sortKeyComparator) {
        this.base = sortKeyComparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Equal times are broken by id, giving a total order over comments with different ids.
        int compare = this.base.compare(obj, obj2);
        if (compare != 0) {
            return compare;
        }
        return ComparisonsKt.compareValues(((DanmuComment) obj).getId(), ((DanmuComment) obj2).getId());
    }
}
