/*
 * Compares two list indices by looking up the SourceEntry at each index in the captured list and
 * comparing their timestamps, earliest first. ReverseIndexComparator wraps it to break ties.
 */
package app.mediaserver.ui;

import java.util.ArrayList;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders list indices by the timestamp of the entry at each index.
 */
public final class TimestampComparator implements Comparator {
    public final ArrayList timestamps;

    public TimestampComparator(ArrayList timestamps) {
        this.timestamps = timestamps;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        ArrayList list = this.timestamps;
        // Both arguments must be Number indices inside the list, or get throws
        // IndexOutOfBoundsException.
        SourceEntry firstEntry = (SourceEntry) list.get(((Number) o1).intValue());
        // A missing entry or timestamp counts as Long.MIN_VALUE.
        Long firstStamp = firstEntry != null && firstEntry.timestamp != null
                ? firstEntry.timestamp
                : Long.MIN_VALUE;

        SourceEntry secondEntry = (SourceEntry) list.get(((Number) o2).intValue());
        Long secondStamp;

        if (secondEntry != null && secondEntry.timestamp != null) {
            secondStamp = secondEntry.timestamp;
        } else {
            secondStamp = Long.MIN_VALUE;
        }

        // Example: with timestamps [500, null, 200], compare(1, 2) weighs MIN_VALUE against 200
        // and returns a negative value, so entries without a time sort first.
        return ComparisonsKt.compareValues(firstStamp, secondStamp);
    }

}
