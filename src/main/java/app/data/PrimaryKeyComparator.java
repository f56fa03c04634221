/*
 * First link of the Hit comparator chain: orders Hits by ascending rank, lowest first.
 */
package app.data;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PrimaryKeyComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((Hit) first).rank, ((Hit) second).rank);
    }
}
