/*
 * Orders Program objects by ascending startTime(), the same ordering PositionComparator applies.
 */
package app.data;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class TimestampComparator implements Comparator {
    public TimestampComparator() {
    }

    @Override
    public int compare(Object p1, Object p2) {
        return ComparisonsKt.compareValues(((Program) p1).startTime(), ((Program) p2).startTime());
    }
}
