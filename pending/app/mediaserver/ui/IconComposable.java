/*
 * A restartable body that redraws AppChips.Icon with the captured size, weight and modifier each
 * time Compose reruns it.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui.chips.AppChips;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconComposable implements Function2 {
   public final long size;
   public final float weight;
   public final Modifier modifier;

   public IconComposable(long size, float weight, Modifier modifier, int flags) {
      super();
      this.size = size;
      this.weight = weight;
      this.modifier = modifier;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      // Uses the fixed flag value 49 through updateChangedFlags, as SwitchComposable does, so the
      // changed argument to invoke has no effect on the call.
      AppChips.Icon(this.size, this.weight, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(49));
   }
}
