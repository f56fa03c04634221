/*
 * Comparator for DanmuComment objects that orders by the base SortKeyComparator, which compares
 * times. Equal times fall back to comparing ids, so sorting them gives a repeatable sequence.
 */
package com.melrelio.app.ui.player.danmu;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ChainedSortKeyComparator implements Comparator {
    public final SortKeyComparator base;

    public ChainedSortKeyComparator(SortKeyComparator sortKeyComparator) {
        this.base = sortKeyComparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        int compare = this.base.compare(first, second);
        if (compare != 0) {
            return compare;
        }
        // Reached only when the base comparator returns 0. Both arguments must be DanmuComment.
        return ComparisonsKt.compareValues(((DanmuComment) first).getId(), ((DanmuComment) second).getId());
    }
}
