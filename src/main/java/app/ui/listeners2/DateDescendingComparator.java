/*
 * Orders player sources by creation time, comparing the second argument's time against the first's
 * to reverse natural order.
 */
package app.ui.listeners2;

import java.util.Comparator;
import java.util.Date;

import app.model.PlayerSource;
import kotlin.comparisons.ComparisonsKt;

public final class DateDescendingComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
      // Newest first; a missing date counts as 0.
      Date date2 = ((PlayerSource) second).createAt;
      Long time2 = date2 != null ? date2.getTime() : 0L;
      Date date1 = ((PlayerSource) first).createAt;
      // With times 100 for first and 200 for second, 200 is compared to 100 and gives a positive
      // result, so first sorts after second.
      return ComparisonsKt.compareValues(time2, date1 != null ? date1.getTime() : 0L);
    }
}
