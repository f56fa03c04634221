/*
 * Maps a list position to a value: the boxed invoke unboxes the index, and the int invoke fetches
 * that item from the stored list and passes it to the ItemMapper.
 */
package app.mediaserver.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedItemMapper implements Function1 {
   public final ItemMapper mapper;
   public final List items;

   public IndexedItemMapper(ItemMapper mapper, List items) {
      super();
      this.mapper = mapper;
      this.items = items;
   }

   @Override
   public Object invoke(Object index) {
      return this.invoke(((Number)index).intValue());
   }

   public final Object invoke(int index) {
      return this.mapper.invoke(this.items.get(index));
   }
}
