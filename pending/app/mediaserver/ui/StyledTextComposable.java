/*
 * A restartable body that redraws AppChips.StyledText with the captured text, font size, line
 * height, modifier and font weight. All nine constructor values are stored as given and are read
 * only when Compose reruns this lambda through invoke.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;

import app.ui.chips.AppChips;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StyledTextComposable implements Function2 {
   public final String text;
   public final long fontSize;
   public final long lineHeight;
   public final Modifier modifier;
   public final FontWeight fontWeight;
   public final int flagsA;
   public final int flagsB;
   public final int flagsC;
   public final int flagsD;

   public StyledTextComposable(String text, long fontSize, long lineHeight, Modifier modifier, FontWeight fontWeight, int flagsA, int flagsB, int flagsC, int flagsD) {
      super();
      this.text = text;
      this.fontSize = fontSize;
      this.lineHeight = lineHeight;
      this.modifier = modifier;
      this.fontWeight = fontWeight;
      this.flagsA = flagsA;
      this.flagsB = flagsB;
      this.flagsC = flagsC;
      this.flagsD = flagsD;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      // flagsA and flagsB go in as ordinary arguments. flagsC gets its lowest bit set before
      // updateChangedFlags and becomes the change flags, and flagsD is passed last unchanged. The
      // changed value given to invoke is not used.
      AppChips.StyledText(this.text, this.fontSize, this.lineHeight, this.modifier, this.fontWeight, this.flagsA, this.flagsB, composer, RecomposeScopeImplKt.updateChangedFlags(this.flagsC | 1), this.flagsD);
   }
}
