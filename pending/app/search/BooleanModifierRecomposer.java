/*
 * Replays a MediaComponents.statusIndicator call with the captured error flag and Modifier each
 * time it is invoked with a Composer.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanModifierRecomposer implements Function2 {
   public final boolean error;
   public final Modifier modifier;

   public BooleanModifierRecomposer(boolean error, Modifier modifier, int flags) {
      this.error = error;
      this.modifier = modifier;
   }

   /**
    * The changed flags are the fixed value 49 run through updateChangedFlags, not a stored field.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composer2 = (Composer)composer;
      MediaComponents.statusIndicator(this.error, this.modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(49));
      return Unit.INSTANCE;
   }
}
