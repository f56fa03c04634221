/*
 * A restartable body that redraws AppChips.Label with the captured size, index, color and
 * modifier.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui.chips.AppChips;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelComposable implements Function2 {
   public final int index;
   public final long color;
   public final float size;
   public final Modifier modifier;
   public final int flagsA;
   public final int flagsB;

   /**
    * The constructor's argument order differs from the field order, so callers must pass size,
    * index, both flag ints, color and modifier in that order.
    */
   public LabelComposable(float size, int index, int flagsA, int flagsB, long color, Modifier modifier) {
      super();
      this.index = index;
      this.color = color;
      this.size = size;
      this.modifier = modifier;
      this.flagsA = flagsA;
      this.flagsB = flagsB;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      // The composer sits between color and modifier rather than near the end, and flagsA gets its
      // lowest bit set before updateChangedFlags.
      AppChips.Label(this.size, this.index, RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1), this.flagsB, this.color, composer, this.modifier);
   }
}
