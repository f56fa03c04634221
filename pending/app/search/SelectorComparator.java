/*
 * Orders values by the Comparable key that keySelector returns for each. Through compareValues, a
 * null key sorts before any non-null one.
 */
package app.search;

import java.util.Comparator;

import app.data.dao.ActionLambda;

import kotlin.comparisons.ComparisonsKt;

public final class SelectorComparator implements Comparator {
   public final ActionLambda keySelector;

   public SelectorComparator(ActionLambda keySelector) {
      this.keySelector = keySelector;
   }

   @Override
   public final int compare(Object a, Object b) {
      ActionLambda selector = this.keySelector;
      return ComparisonsKt.compareValues((Comparable)selector.invoke(a), (Comparable)selector.invoke(b));
   }
}
