/*
 * Takes a list position, boxed or as an int, and returns null after reading that item, so an
 * out-of-range index throws IndexOutOfBoundsException from List.get.
 */
package app.mediaserver.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ItemIndexProbe implements Function1 {
   public final List items;

   public ItemIndexProbe(List items) {
      super();
      this.items = items;
   }

   @Override
   public Object invoke(Object index) {
      this.invoke(((Number)index).intValue());
      return null;
   }

   // Reads the item at the index and yields no value.
   public final Object invoke(int index) {
      this.items.get(index);
      return null;
   }
}
