/*
 * Captures the arguments of one MediaComponents.annotatedText call and replays them when invoked
 * with a Composer, returning Unit. No field is ever reassigned, so every invocation renders from
 * the same AnnotatedString, longs, Modifier and FontWeight.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AnnotatedTextRecomposer implements Function2 {
   public final AnnotatedString rootUrl;
   public final long qualityLevel;
   public final long channelCount;
   public final Modifier modifier;
   public final FontWeight fontWeight;
   public final int flags;
   public final int flags2;
   public final int flags3;

   public AnnotatedTextRecomposer(
      AnnotatedString rootUrl,
      long qualityLevel,
      long channelCount,
      Modifier modifier,
      FontWeight fontWeight,
      int flags,
      int flags2,
      int flags3
   ) {
      this.rootUrl = rootUrl;
      this.qualityLevel = qualityLevel;
      this.channelCount = channelCount;
      this.modifier = modifier;
      this.fontWeight = fontWeight;
      this.flags = flags;
      this.flags2 = flags2;
      this.flags3 = flags3;
   }

   /**
    * Argument order matters here. flags goes in as a plain parameter, flags2 with its lowest bit
    * set passes through updateChangedFlags into the changed-flags slot, and flags3 comes last as
    * is. Swapping them would shift which value the callee reads.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composer2 = (Composer)composer;
      MediaComponents.annotatedText(
         this.rootUrl,
         this.qualityLevel,
         this.channelCount,
         this.modifier,
         this.fontWeight,
         this.flags,
         composer2,
         RecomposeScopeImplKt.updateChangedFlags(this.flags2 | 1),
         this.flags3
      );
      return Unit.INSTANCE;
   }
}
