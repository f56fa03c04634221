package app.search;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Maps an index to the value keyProvider computes for the group at that index.
 */
public final class IndexedItemTransform implements Function1 {
   public final LibraryGroupKeyProvider keyProvider;
   public final List groups;

   public IndexedItemTransform(LibraryGroupKeyProvider keyProvider, List groups) {
      this.keyProvider = keyProvider;
      this.groups = groups;
   }

   @Override
   public final Object invoke(Object index) {
      // The index must be within list bounds, or get throws.
      Object item = this.groups.get(((Number)index).intValue());
      return this.keyProvider.invoke((SearchLibraryGroup) item);
   }
}
