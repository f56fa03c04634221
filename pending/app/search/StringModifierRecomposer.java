/*
 * Replays MediaComponents.labelText with a captured term, int, Modifier and boolean whenever it is
 * invoked with a Composer, returning Unit.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StringModifierRecomposer implements Function2 {
   public final String queryTerm;
   public final int flags;
   public final Modifier modifier;
   public final boolean caseSensitive;
   public final int flags2;
   public final int flags3;

   public StringModifierRecomposer(
      String queryTerm, int flags, Modifier modifier, boolean caseSensitive, int flags2, int flags3
   ) {
      this.queryTerm = queryTerm;
      this.flags = flags;
      this.modifier = modifier;
      this.caseSensitive = caseSensitive;
      this.flags2 = flags2;
      this.flags3 = flags3;
   }

   /**
    * The three ints play different roles. flags goes in as an ordinary argument after queryTerm,
    * flags2 with its lowest bit set runs through updateChangedFlags for the changed-flags slot,
    * and flags3 is passed last unchanged.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composer2 = (Composer)composer;
      MediaComponents.labelText(
         this.queryTerm,
         this.flags,
         this.modifier,
         this.caseSensitive,
         composer2,
         RecomposeScopeImplKt.updateChangedFlags(this.flags2 | 1),
         this.flags3
      );
      return Unit.INSTANCE;
   }
}
