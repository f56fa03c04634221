package app.search;

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;

import kotlin.jvm.functions.Function0;

/**
 * Calls the callback when a source-1 scroll carries vertical movement. It never consumes any
 * scroll itself.
 */
public final class ScrollCallbackConnection implements NestedScrollConnection {
   public final Function0 onFling;

   public ScrollCallbackConnection(Function0 onFling) {
      this.onFling = onFling;
   }

   @Override
   public final long onPreScroll_OzD1aCk(int source, long available) {
      // the vertical part of the packed offset sits in the low 32 bits
      if (source == 1 && Float.intBitsToFloat((int) (available & 0xffffffffL)) != 0.0F) {
         this.onFling.invoke();
      }

      // Zero packs an Offset of 0, 0, so the child receives the whole scroll.
      return 0L;
   }
}
