/*
 * Comparator for DanmuComment objects that orders by the base DanmuSpanComparator, which compares
 * times. Ties are decided by id, so comments sharing a time keep a fixed order.
 */
package com.melrelio.app.ui.player.danmu;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ChainedStartComparator implements Comparator {
    public final DanmuSpanComparator base;

    public ChainedStartComparator(DanmuSpanComparator danmuSpanComparator) {
        this.base = danmuSpanComparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        int compare = this.base.compare(first, second);
        if (compare != 0) {
            return compare;
        }
        // Reached only on equal times. A non-DanmuComment argument throws ClassCastException.
        return ComparisonsKt.compareValues(((DanmuComment) first).getId(), ((DanmuComment) second).getId());
    }
}
