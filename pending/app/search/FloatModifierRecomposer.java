/*
 * Replays a MediaComponents.divider call with a captured long, float and Modifier each time it is
 * invoked with a Composer, returning Unit.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatModifierRecomposer implements Function2 {
   public final long qualityLevel;
   public final float channelCount;
   public final Modifier modifier;

   public FloatModifierRecomposer(long qualityLevel, float channelCount, Modifier modifier, int flags) {
      this.qualityLevel = qualityLevel;
      this.channelCount = channelCount;
      this.modifier = modifier;
   }

   /**
    * The changed flags are the fixed value 49 run through updateChangedFlags, so the replay
    * depends only on the three stored fields and the Composer it is given.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composer2 = (Composer)composer;
      MediaComponents.divider(this.qualityLevel, this.channelCount, this.modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(49));
      return Unit.INSTANCE;
   }
}
