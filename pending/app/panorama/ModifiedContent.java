/*
 * Captures an item, colour scheme and modifier from an itemMetaLine call, together with the
 * caller's changed mask, and replays that call when the Compose runtime invokes this object with a
 * composer.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart block that calls itemMetaLine again with the captured arguments.
public final class ModifiedContent implements Function2 {
   public final DescribedItem controller;
   public final ColorScheme playerState;
   public final Modifier modifier;
   /**
    * The caller's changed mask, kept so the replay reports the same parameter knowledge plus a
    * forced recompose.
    */
   public final int $$changed;

   public ModifiedContent(DescribedItem controller, ColorScheme playerState, Modifier modifier, int $$changed) {
      this.controller = controller;
      this.playerState = playerState;
      this.modifier = modifier;
      this.$$changed = $$changed;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composerImpl = (Composer)composer;
      ((Number)changed).intValue();
      DescribedItem controller = this.controller;
      ColorScheme playerState = this.playerState;
      Modifier modifier = this.modifier;
      int changedMask = this.$$changed;
      int forceBit = 1;
      int forceFlag = forceBit;
      // For a stored mask of 2, the value handed on is updateChangedFlags(3); the low bit always
      // ends up set.
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changedMask | forceFlag);
      NowPlayingComponentsKt.itemMetaLine(controller, playerState, modifier, composerImpl, changedFlags);
      return Unit.INSTANCE;
   }
}
