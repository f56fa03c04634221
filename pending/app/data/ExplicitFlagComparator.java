/*
 * Hit ordering that keeps the wrapped comparator's result and breaks its ties on whether
 * channel.explicitFlag is non-null.
 */
package app.data;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ExplicitFlagComparator implements Comparator {
    public final PrimaryKeyComparator previous;
    public ExplicitFlagComparator(PrimaryKeyComparator previous) {
        super();
        this.previous = previous;
    }

    @Override
    public int compare(Object p1, Object p2) {
        int compare = previous.compare(p1, p2);
        // Example: two Hits of equal rank, only the first flagged, compare as 0 against 1, so the
        // result is negative.
        if (compare != 0) {
            return compare;
        }
        // Hits whose flag is set sort first
        return ComparisonsKt.compareValues(((Hit) p1).channel.explicitFlag != null ? Integer.valueOf(0) : Integer.valueOf(1),
                ((Hit) p2).channel.explicitFlag != null ? Integer.valueOf(0) : Integer.valueOf(1));
    }
}
