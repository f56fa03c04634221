/*
 * A restartable body that redraws AppChips.ShapeBox with the scale, colours, elevation and
 * modifier captured at construction. The Function2 entry point casts the composer and unboxes the
 * changed value. The typed invoke then forwards the stored changedFlags and useCount instead of
 * the incoming value.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui.chips.AppChips;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShapeBoxComposable implements Function2 {
   public final double scale;
   public final long color;
   public final long background;
   public final float elevation;
   public final Modifier modifier;
   public final int changedFlags;
   public final int useCount;

   public ShapeBoxComposable(double scale, long color, long background, float elevation, Modifier modifier, int changedFlags, int useCount) {
      super();
      this.scale = scale;
      this.color = color;
      this.background = background;
      this.elevation = elevation;
      this.modifier = modifier;
      this.changedFlags = changedFlags;
      this.useCount = useCount;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      // The lowest bit is set on the saved flags before updateChangedFlags, so every restart
      // passes that bit whatever the original call carried.
      AppChips.ShapeBox(this.scale, this.color, this.background, this.elevation, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.useCount);
   }
}
