/*
 * Holds every argument of one MediaComponents.styledText call and repeats that call when invoked
 * with a Composer, so the text can be redrawn without its caller. No field is ever reassigned, so
 * each invoke passes the same values.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextStyleRecomposer implements Function2 {
   public final String cacheKey;
   public final long sequenceNumber;
   public final long mediaId;
   public final Modifier modifier;
   public final FontWeight fontWeight;
   public final int flags;
   public final int flags2;
   public final int flags3;
   public final int flags4;

   public TextStyleRecomposer(
      String cacheKey,
      long sequenceNumber,
      long mediaId,
      Modifier modifier,
      FontWeight fontWeight,
      int flags,
      int flags2,
      int flags3,
      int flags4
   ) {
      this.cacheKey = cacheKey;
      this.sequenceNumber = sequenceNumber;
      this.mediaId = mediaId;
      this.modifier = modifier;
      this.fontWeight = fontWeight;
      this.flags = flags;
      this.flags2 = flags2;
      this.flags3 = flags3;
      this.flags4 = flags4;
   }

   /**
    * Of the four ints, flags and flags2 are ordinary arguments placed before the Composer, and
    * flags4 is passed last. flags3 with its lowest bit set becomes the changed flags via
    * updateChangedFlags; for flags3 = 4 the value sent is 5.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composer2 = (Composer)composer;
      MediaComponents.styledText(
         this.cacheKey,
         this.sequenceNumber,
         this.mediaId,
         this.modifier,
         this.fontWeight,
         this.flags,
         this.flags2,
         composer2,
         RecomposeScopeImplKt.updateChangedFlags(this.flags3 | 1),
         this.flags4
      );
      return Unit.INSTANCE;
   }
}
