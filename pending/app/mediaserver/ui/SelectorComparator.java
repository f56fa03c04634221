/*
 * Orders two objects by the Comparable keys that the stored KeySelector extracts, and Kotlin's
 * compareValues ranks a null key before any non-null one.
 */
package app.mediaserver.ui;

import java.util.Comparator;

import app.ui.composables.KeySelector;
import kotlin.comparisons.ComparisonsKt;

public final class SelectorComparator implements Comparator {
   public final KeySelector selector;

   public SelectorComparator(KeySelector selector) {
      super();
      this.selector = selector;
   }

   @Override
   public final int compare(Object first, Object second) {
      KeySelector selector = this.selector;
      // A key that is not Comparable fails the cast with ClassCastException before any comparison
      // runs.
      return ComparisonsKt.compareValues((Comparable) selector.invoke(first), (Comparable) selector.invoke(second));
   }
}
