/*
 * Orders BatchSink objects descending by sortKey(): the keys are swapped before compareValues, so
 * null keys sort last.
 */
package timing;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ReverseSortKeyComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return ComparisonsKt.compareValues(((BatchSink) o2).sortKey(), ((BatchSink) o1).sortKey());
    }

}
