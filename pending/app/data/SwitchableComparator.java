/*
 * Comparator whose variant picks both the rule and the type of argument: variant 0 extends the Hit
 * chain with program start time, and any other variant ranks strings present in a Set first.
 */
package app.data;

import java.util.Comparator;
import java.util.Set;

import kotlin.comparisons.ComparisonsKt;

public final class SwitchableComparator implements Comparator {
    public final int variant;
    /**
     * A TertiaryKeyComparator for variant 0 and a Set of strings otherwise; the wrong type throws
     * ClassCastException in compare.
     */
    public final Object argument;
    public SwitchableComparator(int variant, Object argument) {
        this.variant = variant;
        this.argument = argument;
    }

    @Override
    public int compare(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                int primary = ((TertiaryKeyComparator) this.argument).compare(p1, p2);
                if (primary != 0) {
                    return primary;
                }
                // Hits without a program sort first
                Hit a = (Hit) p1;
                long aStart = a.program != null ? a.program.startTime() : Long.MIN_VALUE;
                Hit b = (Hit) p2;
                long bStart = b.program != null ? b.program.startTime() : Long.MIN_VALUE;
                return ComparisonsKt.compareValues(aStart, bStart);
            default:
                Set recentlyWatchedIds = (Set) this.argument;
                // Arguments are swapped: p1 in the set and p2 not gives compareValues(0, 1),
                // negative, so members come first; two members or two non-members tie.
                return ComparisonsKt.compareValues(recentlyWatchedIds.contains((String) p2) ? 1 : 0, recentlyWatchedIds.contains((String) p1) ? 1 : 0);
        }
    }
}
