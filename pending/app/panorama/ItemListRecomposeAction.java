/*
 * Re-invokes SourceComponents.LazyRowList with the captured item list, list layout, selection
 * callback and composable content lambda each time it is called with a Composer and flags,
 * returning Unit.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemListRecomposeAction implements Function2 {
   public final List items;
   public final PanoramaLayout listState;
   public final Function1 onSelect;
   public final ComposableLambdaImpl content;
   public final int changed;

   public ItemListRecomposeAction(List items, PanoramaLayout listState, Function1 onSelect, ComposableLambdaImpl content, int changed) {
      this.items = items;
      this.listState = listState;
      this.onSelect = onSelect;
      this.content = content;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      Composer impl = (Composer) composer;
      ((Integer) flags).getClass();
      // The list and the lambda are passed as stored references, and the changed mask is the
      // stored one with its low bit forced on, so 8 becomes 9.
      SourceComponents.LazyRowList(this.items, this.listState, this.onSelect, this.content, impl, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
      return Unit.INSTANCE;
   }
}
