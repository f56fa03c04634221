/*
 * Orders DanmuComment objects by ascending time. Equal times return 0, and
 * ChainedSortKeyComparator then compares ids.
 */
package com.melrelio.app.ui.player.danmu;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SortKeyComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((DanmuComment) first).getTime(), ((DanmuComment) second).getTime());
    }
}
