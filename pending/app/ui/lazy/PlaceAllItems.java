/*
 * Receives a placement scope and hands it to each measured item's own place method, walking both
 * lists with iterators; this block computes no offsets itself.
 */
package app.ui.lazy;

import androidx.compose.foundation.lazy.LazyListMeasuredItem;
import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Places every measured item of both lists, the first list before the second.
public final class PlaceAllItems implements Function1 {
   public final ArrayList items;
   public final List extraItems;

   public PlaceAllItems(ArrayList items, List extraItems, boolean flag) {
      this.items = items;
      this.extraItems = extraItems;
   }

   @Override
   public final Object invoke(Object scope) {
      Placeable.PlacementScope placementScope = (Placeable.PlacementScope)scope;
      Iterator iterator = this.items.iterator();

      while(iterator.hasNext()) {
         // Elements must be LazyListMeasuredItem; any other type stops placement with a
         // ClassCastException.
         LazyListMeasuredItem item = (LazyListMeasuredItem)iterator.next();
         item.place(placementScope);
      }

      // An empty list skips its loop, so either list may be empty.
      Iterator extraIterator = this.extraItems.iterator();

      while(extraIterator.hasNext()) {
         LazyListMeasuredItem item = (LazyListMeasuredItem)extraIterator.next();
         item.place(placementScope);
      }

      return Unit.INSTANCE;
   }
}
