/*
 * Re-runs MediaComponents.amountText with the arguments captured at construction, acting as a
 * Function2 that takes a Composer. Each invoke hands the same stored values back, so a restart
 * redraws from identical inputs and returns Unit.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AmountModifierRecomposer implements Function2 {
   public final double start;
   public final long before;
   public final long after;
   public final float startValue;
   public final Modifier modifier;
   public final int flags;
   public final int flags2;

   public AmountModifierRecomposer(
      double start, long before, long after, float startValue, Modifier modifier, int flags, int flags2
   ) {
      this.start = start;
      this.before = before;
      this.after = after;
      this.startValue = startValue;
      this.modifier = modifier;
      this.flags = flags;
      this.flags2 = flags2;
   }

   /**
    * The stored flags get their lowest bit set before going through updateChangedFlags, so flags =
    * 4 becomes 5. flags2 is passed unchanged as the last argument.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composer2 = (Composer)composer;
      MediaComponents.amountText(
         this.start,
         this.before,
         this.after,
         this.startValue,
         this.modifier,
         composer2,
         RecomposeScopeImplKt.updateChangedFlags(this.flags | 1),
         this.flags2
      );
      return Unit.INSTANCE;
   }
}
