/*
 * Re-runs PanoramaComposables.drawAnimatedBanner with the toast state, color scheme, modifier and
 * click callback captured at construction each time it is called with a Composer and flags,
 * returning Unit.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonUpdater implements Function2 {
   public final PanoramaToast state;
   public final ColorScheme theme;
   public final Modifier modifier;
   public final Function0 onClick;

   public ButtonUpdater(PanoramaToast state, ColorScheme theme, Modifier modifier, Function0 onClick, int changed) {
      this.state = state;
      this.theme = theme;
      this.modifier = modifier;
      this.onClick = onClick;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      Composer impl = (Composer) composer;
      ((Integer) flags).getClass();
      // The changed mask is always the constant 3073 run through updateChangedFlags, whatever
      // flags arrive; the incoming flags are only cast to Integer.
      PanoramaComposables.drawAnimatedBanner(this.state, this.theme, this.modifier, this.onClick, impl, RecomposeScopeImplKt.updateChangedFlags(3073));
      return Unit.INSTANCE;
   }
}
