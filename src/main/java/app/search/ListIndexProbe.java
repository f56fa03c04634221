/*
 * Looks up the element at the given index, discards it and returns null. An out-of-range index
 * throws from List.get.
 */
package app.search;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListIndexProbe implements Function1 {
   public final List results;

   public ListIndexProbe(List results) {
      this.results = results;
   }

   @Override
   public final Object invoke(Object index) {
      this.results.get(((Number)index).intValue());
      return null;
   }
}
