/*
 * Orders channels by key from largest to smallest by swapping the arguments to compareValues.
 */
package app.iptv.ui;

import java.util.Comparator;

import app.data.store.IptvChannel;

import kotlin.comparisons.ComparisonsKt;

public final class DescendingKeyComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Both arguments must be IptvChannel or the cast throws; null keys sort last.
        return ComparisonsKt.compareValues(((IptvChannel) obj2).key, ((IptvChannel) obj).key);
    }
}
