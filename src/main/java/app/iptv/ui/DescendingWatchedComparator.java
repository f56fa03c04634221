/*
 * Orders channels by watchedAt, largest first, by swapping the arguments to compareValues; since
 * compareValues ranks null lowest, channels without a value sort last.
 */
package app.iptv.ui;

import java.util.Comparator;

import app.data.store.IptvChannel;

import kotlin.comparisons.ComparisonsKt;

public final class DescendingWatchedComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((IptvChannel) second).getWatchedAt(), ((IptvChannel) first).getWatchedAt());
    }
}
