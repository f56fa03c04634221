package com.melrelio.app.ui.player.danmu;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class DanmuSpanComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Orders by time only; ties compare as 0 with no secondary key.
        return ComparisonsKt.compareValues(((DanmuComment) obj).getTime(), ((DanmuComment) obj2).getTime());
    }
}
