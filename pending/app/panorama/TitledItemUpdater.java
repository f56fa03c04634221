/*
 * Re-invokes ComposeDialogs.OptionRow with the title, int icon, long icon tint, color scheme,
 * enabled flag and click callback captured at construction each time it is called with a Composer
 * and flags.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitledItemUpdater implements Function2 {
   public final String title;
   public final int icon;
   public final long iconTint;
   public final ColorScheme theme;
   public final boolean enabled;
   public final Function0 onClick;

   public TitledItemUpdater(String title, int icon, long iconTint, ColorScheme theme, boolean enabled, Function0 onClick, int changed) {
      this.title = title;
      this.icon = icon;
      this.iconTint = iconTint;
      this.theme = theme;
      this.enabled = enabled;
      this.onClick = onClick;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      Composer impl = (Composer) composer;
      ((Integer) flags).getClass();
      // The mask is always the constant 24577 run through updateChangedFlags, whatever flags
      // arrive.
      ComposeDialogs.OptionRow(this.title, this.icon, this.iconTint, this.theme, this.enabled, this.onClick, impl, RecomposeScopeImplKt.updateChangedFlags(24577));
      return Unit.INSTANCE;
   }
}
