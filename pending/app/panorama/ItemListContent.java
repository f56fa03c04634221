/*
 * Keeps the key, item list, per-item content lambda, layout, colour scheme and action callback of
 * a WorkSection call, so the Compose runtime can invoke this object to run that call again with a
 * composer. The list reference is stored as given, so later changes to that list show up in the
 * replay.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart block that calls WorkSection again with the captured arguments.
public final class ItemListContent implements Function2 {
   public final String key;
   public final List items;
   public final Function1 itemContent;
   public final PanoramaLayout itemState;
   public final ColorScheme playerState;
   public final Function1 onAction;
   public final int $$changed;

   public ItemListContent(String key, List items, Function1 itemContent, PanoramaLayout itemState, ColorScheme playerState, Function1 onAction, int $$changed) {
      this.key = key;
      this.items = items;
      this.itemContent = itemContent;
      this.itemState = itemState;
      this.playerState = playerState;
      this.onAction = onAction;
      this.$$changed = $$changed;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composerImpl = (Composer)composer;
      ((Number)changed).intValue();
      String key = this.key;
      List items = this.items;
      Function1 itemContent = this.itemContent;
      PanoramaLayout itemState = this.itemState;
      ColorScheme playerState = this.playerState;
      Function1 onAction = this.onAction;
      // The stored mask gets the force bit before it is adjusted; a stored 0 becomes 1, so even a
      // caller with no flags replays as forced.
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
      SourceComponents.WorkSection(key, items, itemContent, itemState, playerState, onAction, composerImpl, changedFlags);
      return Unit.INSTANCE;
   }
}
