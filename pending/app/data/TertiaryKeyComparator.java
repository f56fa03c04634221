/*
 * Fourth link of the Hit comparator chain: defers to the secondary-key comparator and breaks its
 * ties by ascending tertiaryKey.
 */
package app.data;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class TertiaryKeyComparator implements Comparator {
    public final SecondaryKeyComparator previous;
    public TertiaryKeyComparator(SecondaryKeyComparator previous) {
        super();
        this.previous = previous;
    }

    @Override
    public int compare(Object p1, Object p2) {
        int compare = previous.compare(p1, p2);
        if (compare != 0) {
            return compare;
        }
        // Reached only when rank, explicit flag and secondaryKey all tie.
        return ComparisonsKt.compareValues(((Hit) p1).tertiaryKey, ((Hit) p2).tertiaryKey);
    }
}
