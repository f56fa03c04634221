/*
 * Captures all twelve arguments of a LazyList call, which takes both alignments and both
 * arrangements, plus two changed masks and a default mask. It invokes LazyList again with them
 * when the Compose runtime calls this object with a composer. The fields follow LazyList's own
 * parameter order, so keep that order intact when editing.
 */
package app.ui.lazy;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.DefaultFlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.BiasAlignment.Horizontal;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart block that calls LazyList again with the captured arguments.
public final class LazyListContent implements Function2 {
   public final Modifier modifier;
   public final LazyListState listState;
   public final PaddingValues contentPadding;
   public final boolean reverseLayout;
   public final DefaultFlingBehavior flingBehavior;
   public final boolean userScrollEnabled;
   public final OverscrollEffect overscrollEffect;
   /**
    * Both alignment fields and both arrangement fields are stored, even though a list runs along
    * one axis, and all four are passed on in this order.
    */
   public final Horizontal horizontalAlignment;
   public final Arrangement.Vertical verticalArrangement;
   public final BiasAlignment.Vertical verticalAlignment;
   public final Arrangement.Horizontal horizontalArrangement;
   public final Function1 content;
   /**
    * The changed mask for the leading parameters; it is the only one that receives the force bit.
    */
   public final int $$changedA;
   /**
    * The changed mask for the later parameters, which do not fit into the first int.
    */
   public final int $$changedB;
   public final int $default;

   public LazyListContent(Modifier modifier, LazyListState listState, PaddingValues contentPadding, boolean reverseLayout, DefaultFlingBehavior flingBehavior, boolean userScrollEnabled, OverscrollEffect overscrollEffect, Horizontal horizontalAlignment, Arrangement.Vertical verticalArrangement, BiasAlignment.Vertical verticalAlignment, Arrangement.Horizontal horizontalArrangement, Function1 content, int $$changedA, int $$changedB, int $default) {
      this.modifier = modifier;
      this.listState = listState;
      this.contentPadding = contentPadding;
      this.reverseLayout = reverseLayout;
      this.flingBehavior = flingBehavior;
      this.userScrollEnabled = userScrollEnabled;
      this.overscrollEffect = overscrollEffect;
      this.horizontalAlignment = horizontalAlignment;
      this.verticalArrangement = verticalArrangement;
      this.verticalAlignment = verticalAlignment;
      this.horizontalArrangement = horizontalArrangement;
      this.content = content;
      this.$$changedA = $$changedA;
      this.$$changedB = $$changedB;
      this.$default = $default;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composerImpl = (Composer)composer;
      ((Number)changed).intValue();
      Modifier modifier = this.modifier;
      LazyListState listState = this.listState;
      PaddingValues contentPadding = this.contentPadding;
      boolean reverseLayout = this.reverseLayout;
      DefaultFlingBehavior flingBehavior = this.flingBehavior;
      boolean userScrollEnabled = this.userScrollEnabled;
      OverscrollEffect overscrollEffect = this.overscrollEffect;
      Horizontal horizontalAlignment = this.horizontalAlignment;
      Arrangement.Vertical verticalArrangement = this.verticalArrangement;
      BiasAlignment.Vertical verticalAlignment = this.verticalAlignment;
      Arrangement.Horizontal horizontalArrangement = this.horizontalArrangement;
      Function1 content = this.content;
      // A stored first mask of 6 becomes 7 here, the lowest bit being Compose's force flag.
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changedA | 1);
      // The second mask is adjusted without the force bit, which Compose keeps only in the first
      // mask.
      int changedFlagsB = RecomposeScopeImplKt.updateChangedFlags(this.$$changedB);
      // The default mask, handed on unadjusted so parameters the caller omitted are again treated
      // as omitted.
      int defaultMask = this.$default;
      // Several parameters share a type, such as the two booleans, so a reordering mistake here
      // would still compile.
      LazyListKt.LazyList(modifier, listState, contentPadding, reverseLayout, flingBehavior, userScrollEnabled, overscrollEffect, horizontalAlignment, verticalArrangement, verticalAlignment, horizontalArrangement, content, composerImpl, changedFlags, changedFlagsB, defaultMask);
      return Unit.INSTANCE;
   }
}
