/*
 * Captures every argument of a LazyRow call along with the caller's changed and default masks, and
 * calls LazyRow again with them when the Compose runtime invokes this object with a composer. The
 * modifier and padding fields are typed as the concrete Modifier.Companion and PaddingValuesImpl
 * rather than the general interfaces, so only those exact kinds can be stored.
 */
package app.ui.lazy;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.DefaultFlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.BiasAlignment.Vertical;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart block that calls LazyRow again with the captured arguments.
public final class LazyRowContent implements Function2 {
   /**
    * Because its type is Modifier.Companion, this holds the empty modifier with no chained
    * elements.
    */
   public final Modifier.Companion modifier;
   public final LazyListState listState;
   /**
    * A concrete padding implementation, widened to the PaddingValues parameter type LazyRow
    * declares when it is passed on.
    */
   public final PaddingValuesImpl contentPadding;
   public final Arrangement.Horizontal horizontalArrangement;
   public final Vertical verticalAlignment;
   public final DefaultFlingBehavior flingBehavior;
   public final boolean userScrollEnabled;
   public final OverscrollEffect overscrollEffect;
   /**
    * The item-building lambda, run inside LazyRow rather than here.
    */
   public final Function1 content;
   public final int $$changedA;
   public final int $default;

   public LazyRowContent(Modifier.Companion modifier, LazyListState listState, PaddingValuesImpl contentPadding, Arrangement.Horizontal horizontalArrangement, Vertical verticalAlignment, DefaultFlingBehavior flingBehavior, boolean userScrollEnabled, OverscrollEffect overscrollEffect, Function1 content, int $$changedA, int $default) {
      this.modifier = modifier;
      this.listState = listState;
      this.contentPadding = contentPadding;
      this.horizontalArrangement = horizontalArrangement;
      this.verticalAlignment = verticalAlignment;
      this.flingBehavior = flingBehavior;
      this.userScrollEnabled = userScrollEnabled;
      this.overscrollEffect = overscrollEffect;
      this.content = content;
      this.$$changedA = $$changedA;
      this.$default = $default;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composerImpl = (Composer)composer;
      ((Number)changed).intValue();
      Modifier.Companion modifier = this.modifier;
      LazyListState listState = this.listState;
      PaddingValuesImpl contentPadding = this.contentPadding;
      Arrangement.Horizontal horizontalArrangement = this.horizontalArrangement;
      Vertical verticalAlignment = this.verticalAlignment;
      DefaultFlingBehavior flingBehavior = this.flingBehavior;
      boolean userScrollEnabled = this.userScrollEnabled;
      OverscrollEffect overscrollEffect = this.overscrollEffect;
      Function1 content = this.content;
      // Sets the force flag, the lowest bit, before adjustment; a stored mask of 48 becomes 49.
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changedA | 1);
      // The default mask, passed on unadjusted since it names omitted parameters, not change
      // state.
      int defaultMask = this.$default;
      LazyDslKt.LazyRow(modifier, listState, contentPadding, horizontalArrangement, verticalAlignment, flingBehavior, userScrollEnabled, overscrollEffect, content, composerImpl, changedFlags, defaultMask);
      return Unit.INSTANCE;
   }
}
