/*
 * Orders indices by the delegate's timestamp comparison and breaks ties by putting the larger
 * index first. The arguments must be Numbers, because the tie-break unboxes them directly.
 */
package app.search;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ReverseIndexComparator implements Comparator {
    public final TimestampComparator $delegate;

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        int result = this.$delegate.compare(first, second);
        if (result != 0) {
            return result;
        }
        // The arguments are swapped to reverse the order. For equal timestamps with indices 2 and
        // 5, compareValues(5, 2) is positive, so 5 sorts before 2.
        return ComparisonsKt.compareValues(Integer.valueOf(((Number) second).intValue()), Integer.valueOf(((Number) first).intValue()));
    }

    public ReverseIndexComparator(TimestampComparator timestampComparator) {
        this.$delegate = timestampComparator;
    }
}
