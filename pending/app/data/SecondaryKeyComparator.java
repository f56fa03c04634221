/*
 * Third link of the Hit comparator chain: defers to the explicit-flag comparator and, only on a
 * tie there, orders by ascending secondaryKey.
 */
package app.data;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SecondaryKeyComparator implements Comparator {
    public final ExplicitFlagComparator previous;
    public SecondaryKeyComparator(ExplicitFlagComparator previous) {
        super();
        this.previous = previous;
    }

    @Override
    public int compare(Object p1, Object p2) {
        int compare = previous.compare(p1, p2);
        if (compare != 0) {
            return compare;
        }
        // Reached only when rank and explicit flag both tie.
        return ComparisonsKt.compareValues(((Hit) p1).secondaryKey, ((Hit) p2).secondaryKey);
    }
}
