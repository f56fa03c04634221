/*
 * Orders list indices by the last-played time of the WatchProgress stored at each index in the
 * captured list. A null entry or a null last-played time counts as Long.MIN_VALUE, so items
 * without a time sort before every played item.
 */
package app.search;

import java.util.ArrayList;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class TimestampComparator implements Comparator {
    public final ArrayList $entries;

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        long otherDate = Long.MIN_VALUE;
        ArrayList arrayList = this.$entries;
        // Each argument is unboxed as a Number and used as a position. An index outside the list
        // throws from ArrayList.get.
        WatchProgress watchProgress = (WatchProgress) arrayList.get(((Number) first).intValue());
        Long date = watchProgress != null ? watchProgress.getLastPlayed() : null;
        if (date == null) {
            date = Long.MIN_VALUE;
        }
        WatchProgress otherProgress = (WatchProgress) arrayList.get(((Number) second).intValue());
        if (otherProgress != null) {
            Long otherValue = otherProgress.getLastPlayed();
            if (otherValue != null) {
                otherDate = otherValue.longValue();
            }
        }
        // Example: times 1000 and null give compareValues(1000, Long.MIN_VALUE), which is
        // positive, so the played item sorts after the unplayed one. Two missing times compare
        // equal, and the tie goes to the caller's tie-break.
        return ComparisonsKt.compareValues(date, otherDate);
    }

    public TimestampComparator(ArrayList arrayList) {
        this.$entries = arrayList;
    }
}
