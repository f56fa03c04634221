/*
 * Makes the timestamp ordering total over distinct indices by falling back to index order,
 * descending.
 */
package app.mediaserver.ui;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Orders by timestamp; ties put the higher index first. */
public final class ReverseIndexComparator implements Comparator {
    public final TimestampComparator timestampComparator;

    public ReverseIndexComparator(TimestampComparator timestampComparator) {
        this.timestampComparator = timestampComparator;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int result = this.timestampComparator.compare(o1, o2);
        // Example: indices 3 and 5 with equal timestamps give compareValues(5, 3) > 0, so 5 sorts
        // ahead of 3.
        if (result != 0)
            return result;
        else
            return ComparisonsKt.compareValues(((Number) o2).intValue(),
                    ((Number) o1).intValue());
    }

}
