/*
 * Sorts AccountItems by where their account id appears in order. An id missing from the list gets
 * index -1 and sorts first; for example, order [7, 3] ranks ids 9, 7, 3.
 */
package app.search;

import java.util.ArrayList;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class IndexOrderComparator implements Comparator {
   public final ArrayList order;

   public IndexOrderComparator(ArrayList order) {
      this.order = order;
   }

   @Override
   public final int compare(Object a, Object b) {
      ArrayList order = this.order;
      return ComparisonsKt.compareValues(order.indexOf(((AccountItem) a).account.id), order.indexOf(((AccountItem) b).account.id));
   }
}
