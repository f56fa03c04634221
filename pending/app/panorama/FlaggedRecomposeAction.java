/*
 * Re-invokes NowPlayingComponentsKt.heroGradientBackground with the color scheme, long color value
 * and the active and compact flags captured at construction, each time it is called with a
 * Composer and flags.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlaggedRecomposeAction implements Function2 {
   public final ColorScheme theme;
   public final long color;
   public final boolean active;
   public final boolean compact;
   public final int changed;

   public FlaggedRecomposeAction(ColorScheme theme, long color, boolean active, boolean compact, int changed) {
      this.theme = theme;
      this.color = color;
      this.active = active;
      this.compact = compact;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      Composer impl = (Composer) composer;
      ((Integer) flags).intValue();
      // The stored changed mask gets its low bit set before updateChangedFlags, so a mask of 6 is
      // passed on as 7; the incoming flags are only cast.
      NowPlayingComponentsKt.heroGradientBackground(this.theme, this.color, this.active, this.compact, impl, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
      return Unit.INSTANCE;
   }
}
