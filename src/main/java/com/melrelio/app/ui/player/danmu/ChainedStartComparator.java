package com.melrelio.app.ui.player.danmu;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ChainedStartComparator implements Comparator {
    public final DanmuSpanComparator base;

    public ChainedStartComparator(DanmuSpanComparator danmuSpanComparator) {
        this.base = danmuSpanComparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Comments with equal time fall back to id, so the order is deterministic and distinct ids
        // never compare as 0.
        int compare = this.base.compare(obj, obj2);
        if (compare != 0) {
            return compare;
        }
        return ComparisonsKt.compareValues(((DanmuComment) obj).getId(), ((DanmuComment) obj2).getId());
    }
}
