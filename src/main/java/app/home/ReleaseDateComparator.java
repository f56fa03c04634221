/*
 * Orders additions by added time, newest first, through swapped compareValues arguments; a null
 * time, which compareValues ranks below any value, ends up last.
 */
package app.home;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ReleaseDateComparator implements Comparator {
  public ReleaseDateComparator() {
  }

  // Newest additions first.
  @Override
  public final int compare(Object first, Object second) {
    return ComparisonsKt.compareValues(((HomePanoramaAddition) second).getAddedAtMillis(),
        ((HomePanoramaAddition) first).getAddedAtMillis());
  }
}
