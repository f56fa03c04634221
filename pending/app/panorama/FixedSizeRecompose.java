/*
 * Re-invokes NowPlayingComponentsKt.beanBadge with the captured size each time it is called with a
 * Composer and flags, returning Unit.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FixedSizeRecompose implements Function2 {
   public final float size;

   public FixedSizeRecompose(float size, int changed) {
      this.size = size;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      Composer impl = (Composer) composer;
      ((Integer) flags).getClass();
      // The mask is always updateChangedFlags(7), whatever flags arrive.
      NowPlayingComponentsKt.beanBadge(this.size, impl, RecomposeScopeImplKt.updateChangedFlags(7));
      return Unit.INSTANCE;
   }
}
