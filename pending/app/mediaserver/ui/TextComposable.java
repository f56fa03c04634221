/*
 * A restartable body that redraws AppChips.Text with the captured text, style, modifier and
 * enabled flag.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui.chips.AppChips;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextComposable implements Function2 {
   public final String text;
   public final int style;
   public final Modifier modifier;
   public final boolean enabled;
   public final int flagsA;
   public final int flagsB;

   public TextComposable(String text, int style, Modifier modifier, boolean enabled, int flagsA, int flagsB) {
      super();
      this.text = text;
      this.style = style;
      this.modifier = modifier;
      this.enabled = enabled;
      this.flagsA = flagsA;
      this.flagsB = flagsB;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      // flagsA gets its lowest bit set before updateChangedFlags and goes in as the change flags,
      // while flagsB is passed unchanged as the last argument. The changed value given to invoke
      // is not forwarded.
      AppChips.Text(this.text, this.style, this.modifier, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1), this.flagsB);
   }
}
