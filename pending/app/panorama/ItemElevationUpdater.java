/*
 * Re-invokes NowPlayingComponentsKt.coverArtwork with the item, size, list layout, color scheme
 * and modifier captured at construction each time it is called with a Composer and flags,
 * returning Unit.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemElevationUpdater implements Function2 {
   public final DescribedItem item;
   public final float size;
   public final PanoramaLayout listState;
   public final ColorScheme theme;
   public final Modifier modifier;
   public final int changed;

   public ItemElevationUpdater(DescribedItem item, float size, PanoramaLayout listState, ColorScheme theme, Modifier modifier, int changed) {
      this.item = item;
      this.size = size;
      this.listState = listState;
      this.theme = theme;
      this.modifier = modifier;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      Composer impl = (Composer) composer;
      ((Integer) flags).getClass();
      // The stored changed mask is sent through updateChangedFlags with its low bit set; the
      // incoming flags play no part beyond the Integer cast.
      NowPlayingComponentsKt.coverArtwork(this.item, this.size, this.listState, this.theme, this.modifier, impl, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
      return Unit.INSTANCE;
   }
}
