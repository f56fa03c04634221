/*
 * Orders comments by the track comparator's time first. When the times tie, it compares comment
 * ids, so comments sharing a time sort by id.
 */
package com.melrelio.app.ui.player.danmu;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class DanmuTrackTieComparator implements Comparator {
    public final DanmuTrackComparator trackComparator;

    public DanmuTrackTieComparator(DanmuTrackComparator danmuTrackComparator) {
        this.trackComparator = danmuTrackComparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        int compare = this.trackComparator.compare(first, second);
        return compare != 0 ? compare : ComparisonsKt.compareValues(((DanmuComment) first).getId(), ((DanmuComment) second).getId());
    }
}
