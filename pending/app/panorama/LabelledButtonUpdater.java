/*
 * Re-invokes SourceComponents.FilterChip with the label, color scheme, selected flag, modifier and
 * click callback captured at construction each time it is called with a Composer and flags,
 * returning Unit.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LabelledButtonUpdater implements Function2 {
   public final String label;
   public final ColorScheme theme;
   public final boolean selected;
   public final Modifier modifier;
   public final Function0 onClick;
   public final int changed;

   public LabelledButtonUpdater(String label, ColorScheme theme, boolean selected, Modifier modifier, Function0 onClick, int changed) {
      this.label = label;
      this.theme = theme;
      this.selected = selected;
      this.modifier = modifier;
      this.onClick = onClick;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      Composer impl = (Composer) composer;
      ((Integer) flags).getClass();
      // The values are replayed exactly as captured in final fields, so a change in selection
      // needs a new instance; the changed mask is the stored one with its low bit set.
      SourceComponents.FilterChip(this.label, this.theme, this.selected, this.modifier, this.onClick, impl, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
      return Unit.INSTANCE;
   }
}
