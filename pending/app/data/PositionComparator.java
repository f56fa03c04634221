/*
 * Orders Program objects by ascending startTime(), earliest first; no position value is read.
 */
package app.data;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PositionComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((Program) obj).startTime(), ((Program) obj2).startTime());
    }
}
