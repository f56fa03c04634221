/*
 * Re-invokes ComposeDialogs.ModelDialog with the captured view model, color scheme and content
 * lambda each time it is called with a Composer and flags, returning Unit.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableRerunAction implements Function2 {
   public final PanoramaViewModel host;
   public final ColorScheme theme;
   public final Function0 content;
   public final int changed;

   public ComposableRerunAction(PanoramaViewModel host, ColorScheme theme, Function0 content, int changed) {
      this.host = host;
      this.theme = theme;
      this.content = content;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      Composer impl = (Composer) composer;
      ((Integer) flags).intValue();
      // Uses the stored changed mask with its low bit forced on before updateChangedFlags, so 4
      // becomes 5; the incoming flags are only cast.
      ComposeDialogs.ModelDialog(this.host, this.theme, this.content, impl, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
      return Unit.INSTANCE;
   }
}
