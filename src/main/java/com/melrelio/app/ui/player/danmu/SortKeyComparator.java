package com.melrelio.app.ui.player.danmu;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SortKeyComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Compares by time only; same-time comments are treated as equal.
        return ComparisonsKt.compareValues(((DanmuComment) obj).getTime(), ((DanmuComment) obj2).getTime());
    }
}
