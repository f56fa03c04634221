/*
 * Function1 that adapts FolderKeyMapper to an index. Invoke unboxes the index, fetches that
 * element from items, and passes both the boxed index and the element to the mapper. An
 * out-of-range index throws from List.get.
 */
package app.player.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedItemMapper implements Function1 {

   public final FolderKeyMapper mapper;

   public final List items;


   public IndexedItemMapper(FolderKeyMapper mapper, List items) {
      this.mapper = mapper;
      this.items = items;
   }

   public final Object invoke(Object indexArg) {
      
   return this.mapper.invoke(Integer.valueOf(((Number) indexArg).intValue()), this.items.get(((Number)indexArg).intValue()));
   }

}
