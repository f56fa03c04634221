/*
 * Orders DanmuComment objects by ascending time. Ties return 0, and ChainedLaneKeyComparator
 * breaks them by id.
 */
package com.melrelio.app.ui.player.danmu;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class LaneKeyComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((DanmuComment) first).getTime(), ((DanmuComment) second).getTime());
    }
}
