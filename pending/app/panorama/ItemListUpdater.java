/*
 * Re-invokes SourceComponents.LibrarySection with the captured item list, list layout, color
 * scheme and FragmentEventHandler click handler each time it is called with a Composer and flags.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import home.FragmentEventHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemListUpdater implements Function2 {
   public final List items;
   public final PanoramaLayout listState;
   public final ColorScheme theme;
   public final FragmentEventHandler onClick;
   public final int changed;

   public ItemListUpdater(List items, PanoramaLayout listState, ColorScheme theme, FragmentEventHandler onClick, int changed) {
      this.items = items;
      this.listState = listState;
      this.theme = theme;
      this.onClick = onClick;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      Composer impl = (Composer) composer;
      ((Integer) flags).getClass();
      // Passes the stored changed mask through updateChangedFlags with its low bit set; the
      // incoming flags are only cast, so a null or non-Integer value throws here.
      SourceComponents.LibrarySection(this.items, this.listState, this.theme, this.onClick, impl, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
      return Unit.INSTANCE;
   }
}
