/*
 * Re-runs PanoramaComposables.drawChromeBar with the list layout, color scheme, expanded and
 * enabled flags, dismiss callback and callbacks owner captured at construction, each time it is
 * called with a Composer and flags.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DropdownUpdater implements Function2 {
   public final PanoramaLayout listState;
   public final ColorScheme theme;
   public final boolean expanded;
   public final Function0 onDismiss;
   public final boolean enabled;
   public final HomePanoramaCallbacks owner;

   public DropdownUpdater(PanoramaLayout listState, ColorScheme theme, boolean expanded, Function0 onDismiss, boolean enabled, HomePanoramaCallbacks owner, int changed) {
      this.listState = listState;
      this.theme = theme;
      this.expanded = expanded;
      this.onDismiss = onDismiss;
      this.enabled = enabled;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      Composer impl = (Composer) composer;
      ((Integer) flags).getClass();
      // The mask handed over is always updateChangedFlags(1), whatever flags arrive; the flags are
      // only cast, which throws if they are null or not an Integer.
      PanoramaComposables.drawChromeBar(this.listState, this.theme, this.expanded, this.onDismiss, this.enabled, this.owner, impl, RecomposeScopeImplKt.updateChangedFlags(1));
      return Unit.INSTANCE;
   }
}
