package com.melrelio.app.ui.player.danmu;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Comparator ordering comments by their time along their track. */
public final class DanmuTrackComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Equal times give 0, so a sort keeps no fixed order among them without a tie-break.
        return ComparisonsKt.compareValues(((DanmuComment) first).getTime(), ((DanmuComment) second).getTime());
    }
}
