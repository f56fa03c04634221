/*
 * Orders DanmuComment objects by ascending time. A result of 0 is left for ChainedStartComparator
 * to settle by id.
 */
package com.melrelio.app.ui.player.danmu;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class DanmuSpanComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((DanmuComment) first).getTime(), ((DanmuComment) second).getTime());
    }
}
