/*
 * Stores the twelve arguments of a heroPager call plus two changed-flag masks, and calls heroPager
 * again with them when the Compose runtime invokes this object with a composer. heroPager's long
 * parameter list makes Compose split its changed flags across two ints, so both masks are kept and
 * replayed separately.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart block that calls heroPager again with the captured arguments.
public final class ListScreenContent implements Function2 {
   public final List items;
   public final PanoramaLayout itemState;
   public final ColorScheme playerState;
   public final boolean flagA;
   public final boolean flagB;
   public final Function0 onClickA;
   public final Function0 onClickB;
   public final HomeArtworkTone listContent;
   public final Function1 onActionA;
   public final Function1 onActionB;
   public final Function1 onActionC;
   public final Function1 onActionD;
   /**
    * The mask for the leading parameters; it is the only one of the two that carries the force
    * bit.
    */
   public final int $$changedA;
   /**
    * The mask for the remaining parameters, stored as received.
    */
   public final int $$changedB;

   public ListScreenContent(List items, PanoramaLayout itemState, ColorScheme playerState, boolean flagA, boolean flagB, Function0 onClickA, Function0 onClickB, HomeArtworkTone listContent, Function1 onActionA, Function1 onActionB, Function1 onActionC, Function1 onActionD, int $$changedA, int $$changedB) {
      this.items = items;
      this.itemState = itemState;
      this.playerState = playerState;
      this.flagA = flagA;
      this.flagB = flagB;
      this.onClickA = onClickA;
      this.onClickB = onClickB;
      this.listContent = listContent;
      this.onActionA = onActionA;
      this.onActionB = onActionB;
      this.onActionC = onActionC;
      this.onActionD = onActionD;
      this.$$changedA = $$changedA;
      this.$$changedB = $$changedB;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composerImpl = (Composer)composer;
      ((Number)changed).intValue();
      List items = this.items;
      PanoramaLayout itemState = this.itemState;
      ColorScheme playerState = this.playerState;
      boolean flagA = this.flagA;
      boolean flagB = this.flagB;
      Function0 onClickA = this.onClickA;
      Function0 onClickB = this.onClickB;
      HomeArtworkTone listContent = this.listContent;
      Function1 onActionA = this.onActionA;
      Function1 onActionB = this.onActionB;
      Function1 onActionC = this.onActionC;
      Function1 onActionD = this.onActionD;
      // The force bit is set only here because Compose keeps it in the first mask; a stored 4
      // becomes 5 before updateChangedFlags runs.
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changedA | 1);
      // Without the force bit, the second mask passes on only what the caller knew about the later
      // parameters.
      int changedFlagsB = RecomposeScopeImplKt.updateChangedFlags(this.$$changedB);
      NowPlayingComponentsKt.heroPager(items, itemState, playerState, flagA, flagB, onClickA, onClickB, listContent, onActionA, onActionB, onActionC, onActionD, composerImpl, changedFlags, changedFlagsB);
      return Unit.INSTANCE;
   }
}
