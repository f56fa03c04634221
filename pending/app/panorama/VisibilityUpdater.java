/*
 * Re-invokes ComposeDialogs.Switch with the captured checked state and color scheme when it is
 * called with a Composer and flags, returning Unit.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VisibilityUpdater implements Function2 {
   public final boolean checked;
   public final ColorScheme theme;
   public final int changed;

   public VisibilityUpdater(boolean checked, ColorScheme theme, int changed) {
      this.checked = checked;
      this.theme = theme;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      Composer impl = (Composer) composer;
      ((Integer) flags).intValue();
      // Sends the stored changed mask with its low bit set, so 2 becomes 3.
      ComposeDialogs.Switch(this.checked, this.theme, impl, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
      return Unit.INSTANCE;
   }
}
