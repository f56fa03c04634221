/*
 * Captures the fifteen arguments of a heroItemCard call: the item, layout and colour scheme; three
 * floats, a long and three booleans; and four click callbacks plus a change callback. It invokes
 * heroItemCard again with them when the Compose runtime calls this object with a composer.
 * Primitive arguments are held as unboxed fields, so the replay passes exactly the values seen at
 * construction.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart block that calls heroItemCard again with the captured arguments.
public final class PlayerControlsContent implements Function2 {
   public final DescribedItem controller;
   public final PanoramaLayout itemState;
   public final ColorScheme playerState;
   public final float floatA;
   public final float floatB;
   public final long longValue;
   public final boolean boolA;
   public final float floatC;
   public final boolean boolB;
   public final boolean boolC;
   public final Function0 onClickA;
   public final Function0 onClickB;
   public final Function0 onClickC;
   public final Function0 onClickD;
   public final Function1 onChange;

   /**
    * The trailing int is discarded, so no caller mask reaches the replay.
    */
   public PlayerControlsContent(DescribedItem controller, PanoramaLayout itemState, ColorScheme playerState, float floatA, float floatB, long longValue, boolean boolA, float floatC, boolean boolB, boolean boolC, Function0 onClickA, Function0 onClickB, Function0 onClickC, Function0 onClickD, Function1 onChange, int ignored) {
      this.controller = controller;
      this.itemState = itemState;
      this.playerState = playerState;
      this.floatA = floatA;
      this.floatB = floatB;
      this.longValue = longValue;
      this.boolA = boolA;
      this.floatC = floatC;
      this.boolB = boolB;
      this.boolC = boolC;
      this.onClickA = onClickA;
      this.onClickB = onClickB;
      this.onClickC = onClickC;
      this.onClickD = onClickD;
      this.onChange = onChange;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composerImpl = (Composer)composer;
      ((Number)changed).intValue();
      DescribedItem controller = this.controller;
      PanoramaLayout itemState = this.itemState;
      ColorScheme playerState = this.playerState;
      float floatA = this.floatA;
      float floatB = this.floatB;
      long longValue = this.longValue;
      boolean boolA = this.boolA;
      float floatC = this.floatC;
      boolean boolB = this.boolB;
      boolean boolC = this.boolC;
      Function0 onClickA = this.onClickA;
      Function0 onClickB = this.onClickB;
      Function0 onClickC = this.onClickC;
      Function0 onClickD = this.onClickD;
      Function1 onChange = this.onChange;
      // Only the force bit is passed, so the replay is always forced and carries no per-argument
      // knowledge from the first call.
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
      // The argument order must stay in step with heroItemCard's parameter list; several
      // neighbouring parameters share a type, so a swap would still compile.
      NowPlayingComponentsKt.heroItemCard(controller, itemState, playerState, floatA, floatB, longValue, boolA, floatC, boolB, boolC, onClickA, onClickB, onClickC, onClickD, onChange, composerImpl, changedFlags);
      return Unit.INSTANCE;
   }
}
