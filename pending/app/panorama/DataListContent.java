/*
 * Captures the arguments of a MenuSection call, including the caller's changed-flags mask, and
 * replays them when the Compose runtime invokes this object with a composer. The caller's mask is
 * kept, and only the force bit is added before the replay.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.ArrayList;

import home.FragmentNavigationHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart block that calls MenuSection again with the captured arguments.
public final class DataListContent implements Function2 {
   public final ArrayList items;
   public final PanoramaLayout itemState;
   public final ColorScheme playerState;
   public final FragmentNavigationHandler itemData;
   public final Function1 onAction;
   /**
    * The caller's changed-parameter mask as received, stored unmodified so the replay can start
    * from it.
    */
   public final int $$changed;

   public DataListContent(ArrayList items, PanoramaLayout itemState, ColorScheme playerState, FragmentNavigationHandler itemData, Function1 onAction, int $$changed) {
      this.items = items;
      this.itemState = itemState;
      this.playerState = playerState;
      this.itemData = itemData;
      this.onAction = onAction;
      this.$$changed = $$changed;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composerImpl = (Composer)composer;
      ((Number)changed).intValue();
      ArrayList items = this.items;
      PanoramaLayout itemState = this.itemState;
      ColorScheme playerState = this.playerState;
      FragmentNavigationHandler itemData = this.itemData;
      Function1 onAction = this.onAction;
      int changedMask = this.$$changed;
      int forceBit = 1;
      int forceFlag = forceBit;
      // Setting the lowest bit, which is Compose's force flag, makes the section recompose rather
      // than skip; for example, a stored mask of 6 becomes 7 before updateChangedFlags adjusts it.
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(forceFlag | changedMask);
      SourceComponents.MenuSection(items, itemState, playerState, itemData, onAction, composerImpl, changedFlags);
      return Unit.INSTANCE;
   }
}
