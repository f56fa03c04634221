/*
 * Sorts items by the position of their entry key in a stored order list. indexOf returns -1 for an
 * absent key, so with order [a, b] an item keyed c sorts before both.
 */
package app.mediaserver.ui;

import java.util.ArrayList;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class IndexComparator implements Comparator {
   public final ArrayList order;

   public IndexComparator(ArrayList order) {
      super();
      this.order = order;
   }

   @Override
   public final int compare(Object first, Object second) {
      String firstKey = ((AppearanceCallbackLambda)first).entry.Key;
      ArrayList order = this.order;
      return ComparisonsKt.compareValues(order.indexOf(firstKey), order.indexOf(((AppearanceCallbackLambda)second).entry.Key));
   }
}
