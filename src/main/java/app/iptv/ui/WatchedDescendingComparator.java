/*
 * Sorts IptvChannel objects by getWatchedAt from most recent to oldest by swapping the two
 * arguments.
 */
package app.iptv.ui;

import java.util.Comparator;

import app.data.store.IptvChannel;

import kotlin.comparisons.ComparisonsKt;

public final class WatchedDescendingComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // compareValues ranks null lowest, so after the swap, channels never watched come last.
        return ComparisonsKt.compareValues(((IptvChannel) second).getWatchedAt(), ((IptvChannel) first).getWatchedAt());
    }
}
