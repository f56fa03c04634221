/*
 * Comparator for DanmuComment objects that first applies the base LaneKeyComparator, which
 * compares times. It breaks ties by comment id, so comments with equal times still get a fixed
 * relative order.
 */
package com.melrelio.app.ui.player.danmu;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ChainedLaneKeyComparator implements Comparator {
    public final LaneKeyComparator base;

    public ChainedLaneKeyComparator(LaneKeyComparator laneKeyComparator) {
        this.base = laneKeyComparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        int compare = this.base.compare(first, second);
        if (compare != 0) {
            return compare;
        }
        // Both arguments must be DanmuComment, or the casts throw ClassCastException.
        return ComparisonsKt.compareValues(((DanmuComment) first).getId(), ((DanmuComment) second).getId());
    }
}
