/*
 * Captures every argument of a LazyColumn call, from the modifier and list state through padding,
 * arrangement, alignment, fling, scroll and overscroll settings to the item-building lambda, along
 * with the caller's changed and default masks. It calls LazyColumn again with them when the
 * Compose runtime invokes this object with a composer. The list state is the same instance on each
 * replay, so the scroll position it holds carries across.
 */
package app.ui.lazy;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.DefaultFlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.BiasAlignment.Horizontal;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart block that calls LazyColumn again with the captured arguments.
public final class LazyColumnContent implements Function2 {
   public final Modifier modifier;
   public final LazyListState listState;
   public final PaddingValues contentPadding;
   public final Arrangement.Vertical verticalArrangement;
   public final Horizontal horizontalAlignment;
   public final DefaultFlingBehavior flingBehavior;
   public final boolean userScrollEnabled;
   public final OverscrollEffect overscrollEffect;
   /**
    * Builds the column's items; it is passed through as is and runs inside LazyColumn, not here.
    */
   public final Function1 content;
   public final int $$changedA;
   /**
    * Its bits mark the parameters the caller omitted, so LazyColumn uses its defaults for those
    * positions on each replay.
    */
   public final int $default;

   public LazyColumnContent(Modifier modifier, LazyListState listState, PaddingValues contentPadding, Arrangement.Vertical verticalArrangement, Horizontal horizontalAlignment, DefaultFlingBehavior flingBehavior, boolean userScrollEnabled, OverscrollEffect overscrollEffect, Function1 content, int $$changedA, int $default) {
      this.modifier = modifier;
      this.listState = listState;
      this.contentPadding = contentPadding;
      this.verticalArrangement = verticalArrangement;
      this.horizontalAlignment = horizontalAlignment;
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
      Modifier modifier = this.modifier;
      LazyListState listState = this.listState;
      PaddingValues contentPadding = this.contentPadding;
      Arrangement.Vertical verticalArrangement = this.verticalArrangement;
      Horizontal horizontalAlignment = this.horizontalAlignment;
      DefaultFlingBehavior flingBehavior = this.flingBehavior;
      boolean userScrollEnabled = this.userScrollEnabled;
      OverscrollEffect overscrollEffect = this.overscrollEffect;
      Function1 content = this.content;
      // The lowest bit is Compose's force flag; ORing it in makes the replay recompose even when
      // every argument compares equal, so a stored 0, for example, becomes 1.
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changedA | 1);
      // The default mask is read but not adjusted, since it records omitted arguments rather than
      // change state.
      int defaultMask = this.$default;
      LazyDslKt.LazyColumn(modifier, listState, contentPadding, verticalArrangement, horizontalAlignment, flingBehavior, userScrollEnabled, overscrollEffect, content, composerImpl, changedFlags, defaultMask);
      return Unit.INSTANCE;
   }
}
