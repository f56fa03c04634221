/*
 * A restartable body that redraws AppChips.AnnotatedText with a captured AnnotatedString, font
 * size, line height, modifier and font weight. It works like StyledTextComposable but takes one
 * fewer int argument.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.font.FontWeight;

import app.ui.chips.AppChips;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AnnotatedTextComposable implements Function2 {
   public final AnnotatedString text;
   public final long fontSize;
   public final long lineHeight;
   public final Modifier modifier;
   public final FontWeight fontWeight;
   public final int flagsA;
   public final int flagsB;
   public final int flagsC;

   public AnnotatedTextComposable(AnnotatedString text, long fontSize, long lineHeight, Modifier modifier, FontWeight fontWeight, int flagsA, int flagsB, int flagsC) {
      super();
      this.text = text;
      this.fontSize = fontSize;
      this.lineHeight = lineHeight;
      this.modifier = modifier;
      this.fontWeight = fontWeight;
      this.flagsA = flagsA;
      this.flagsB = flagsB;
      this.flagsC = flagsC;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // Casts and unboxes the generic arguments, then returns Unit because Function2 must return
      // an object.
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      // flagsA is passed as an ordinary argument. flagsB gets its lowest bit set before
      // updateChangedFlags and becomes the change flags, and flagsC goes last unchanged.
      AppChips.AnnotatedText(this.text, this.fontSize, this.lineHeight, this.modifier, this.fontWeight, this.flagsA, composer, RecomposeScopeImplKt.updateChangedFlags(this.flagsB | 1), this.flagsC);
   }
}
