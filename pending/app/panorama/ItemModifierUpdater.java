/*
 * Re-invokes NowPlayingComponentsKt.titleWithShadow with the captured item, color scheme and
 * modifier each time it is called with a Composer and flags, returning Unit.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemModifierUpdater implements Function2 {
   public final DescribedItem item;
   public final ColorScheme theme;
   public final Modifier modifier;
   public final int changed;

   public ItemModifierUpdater(DescribedItem item, ColorScheme theme, Modifier modifier, int changed) {
      this.item = item;
      this.theme = theme;
      this.modifier = modifier;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      Composer impl = (Composer) composer;
      ((Integer) flags).getClass();
      // The stored changed mask is sent with its low bit set, so 0 becomes 1.
      NowPlayingComponentsKt.titleWithShadow(this.item, this.theme, this.modifier, impl, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
      return Unit.INSTANCE;
   }
}
