/*
 * Captures a layout and colour scheme from a LoadingPlaceholder call, with the caller's changed
 * mask, and runs that call again when the Compose runtime invokes this object with a composer.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart block that calls LoadingPlaceholder again with the captured arguments.
public final class StateContent implements Function2 {
   public final PanoramaLayout itemState;
   public final ColorScheme playerState;
   /**
    * The caller's changed mask as received.
    */
   public final int $$changed;

   public StateContent(PanoramaLayout itemState, ColorScheme playerState, int $$changed) {
      this.itemState = itemState;
      this.playerState = playerState;
      this.$$changed = $$changed;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composerImpl = (Composer)composer;
      ((Number)changed).intValue();
      PanoramaLayout itemState = this.itemState;
      ColorScheme playerState = this.playerState;
      int changedMask = this.$$changed;
      int forceFlag = 1;
      // The force bit is ORed in before adjustment; a stored 1 stays 1, and a stored 4 becomes 5.
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changedMask | forceFlag);
      SourceComponents.LoadingPlaceholder(itemState, playerState, composerImpl, changedFlags);
      return Unit.INSTANCE;
   }
}
