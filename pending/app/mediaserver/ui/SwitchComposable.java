/*
 * A restartable body that redraws AppChips.Switch with the checked value and modifier captured at
 * construction.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui.chips.AppChips;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchComposable implements Function2 {
   public final boolean checked;
   public final Modifier modifier;

   public SwitchComposable(boolean checked, Modifier modifier, int flags) {
      super();
      this.checked = checked;
      this.modifier = modifier;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // Casts the composer to Composer, so a composer of any other type fails here with
      // ClassCastException.
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      // The flags are the constant 49 passed through updateChangedFlags, independent of the
      // changed value given to invoke.
      AppChips.Switch(this.checked, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(49));
   }
}
