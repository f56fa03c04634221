package app.search;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Maps an index to the value contentType computes for the track at that index.
 */
public final class IndexedItemTransform implements Function1 {
   public final LibraryGroupKeyProvider contentType;
   public final List playbackTracks;

   public IndexedItemTransform(LibraryGroupKeyProvider contentType, List playbackTracks) {
      this.contentType = contentType;
      this.playbackTracks = playbackTracks;
   }

   @Override
   public final Object invoke(Object index) {
      // The index must be within list bounds, or get throws.
      Object item = this.playbackTracks.get(((Number)index).intValue());
      return this.contentType.invoke((SearchLibraryGroup) item);
   }
}
