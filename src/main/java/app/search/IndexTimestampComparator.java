/*
 * Comparator over integer positions into a list of WatchProgress. Each position is looked up, and
 * the two entries are ordered by getLastPlayed, ascending.
 */
package app.search;

import java.util.ArrayList;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class IndexTimestampComparator implements Comparator {
    public final ArrayList items;

    public IndexTimestampComparator(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Long firstDate;
        Long date;
        // The compared elements are Numbers used as indices, and an index outside the list makes
        // get throw.
        WatchProgress watchProgress = (WatchProgress) this.items.get(((Number) first).intValue());
        // Missing entries and missing dates sort first.
        Long secondDate = Long.MIN_VALUE;
        if (watchProgress == null || (firstDate = watchProgress.getLastPlayed()) == null) {
            // secondDate still holds MIN_VALUE at this point, so it serves as the fallback for the
            // first element before it may be overwritten below; moving that assignment above this
            // one would break the fallback.
            firstDate = secondDate;
        }
        WatchProgress watchProgress2 = (WatchProgress) this.items.get(((Number) second).intValue());
        if (watchProgress2 != null && (date = watchProgress2.getLastPlayed()) != null) {
            secondDate = date;
        }
        // Example: dates 100 and none give compareValues(100, MIN_VALUE), a positive result, so
        // the undated index sorts first.
        return ComparisonsKt.compareValues(firstDate, secondDate);
    }
}
