package com.melrelio.app.ui.player.danmu;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders by time first and then by id, so two comments with the same time still get a fixed,
 * repeatable order.
 */
public final class DanmuLaneOrderTieComparator implements Comparator {
    public final DanmuLaneOrderComparator laneComparator;

    public DanmuLaneOrderTieComparator(DanmuLaneOrderComparator danmuLaneOrderComparator) {
        this.laneComparator = danmuLaneOrderComparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare = this.laneComparator.compare(obj, obj2);
        return compare != 0 ? compare : ComparisonsKt.compareValues(((DanmuComment) obj).getId(), ((DanmuComment) obj2).getId());
    }
}
