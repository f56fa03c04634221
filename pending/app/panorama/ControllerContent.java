/*
 * Holds the item, colour scheme and two callbacks that OptionsDialog was drawn with, so the
 * Compose runtime can draw it again later by invoking this object with a composer. The runtime's
 * second argument is unboxed but not used.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restart block that calls OptionsDialog again with the captured arguments.
public final class ControllerContent implements Function2 {
   public final DescribedItem controller;
   public final ColorScheme playerState;
   public final Function0 onPrevious;
   public final Function0 onNext;

   /**
    * The final int is dropped, so a redraw never sees the caller's original changed flags.
    */
   public ControllerContent(DescribedItem controller, ColorScheme playerState, Function0 onPrevious, Function0 onNext, int changed) {
      this.controller = controller;
      this.playerState = playerState;
      this.onPrevious = onPrevious;
      this.onNext = onNext;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composerImpl = (Composer)composer;
      ((Number)changed).intValue();
      DescribedItem controller = this.controller;
      ColorScheme colorScheme = this.playerState;

      // The restart always uses the same fixed changed flags.
      int $composable = RecomposeScopeImplKt.updateChangedFlags(385);
      ComposeDialogs.OptionsDialog(controller, colorScheme, this.onPrevious, this.onNext, composerImpl, $composable);
      return Unit.INSTANCE;
   }
}
