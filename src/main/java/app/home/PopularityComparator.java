/*
 * Sorts resume items by last-played time, newest first, by swapping the arguments to
 * compareValues; a null time, which compareValues ranks lowest, sorts last.
 */
package app.home;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PopularityComparator implements Comparator {
  public PopularityComparator() {
  }

  // Most recently played first.
  @Override
  public final int compare(Object first, Object second) {
    return ComparisonsKt.compareValues(((ResumeItem) second).getLastPlayedAtMillis(),
        ((ResumeItem) first).getLastPlayedAtMillis());
  }
}
