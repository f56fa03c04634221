package com.melrelio.app.ui.player.danmu;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class LaneKeyComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Orders by time alone; comments with equal times compare as 0.
        return ComparisonsKt.compareValues(((DanmuComment) obj).getTime(), ((DanmuComment) obj2).getTime());
    }
}
