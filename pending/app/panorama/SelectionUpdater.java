/*
 * Re-invokes ComposeDialogs.ReorderableList with the captured item list, selected-key set, color
 * scheme, two-argument change callback and one-argument select callback each time it is called
 * with a Composer and flags.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SelectionUpdater implements Function2 {
   public final ArrayList items;
   public final Set selectedKeys;
   public final ColorScheme theme;
   public final Function2 onChange;
   public final Function1 onSelect;

   public SelectionUpdater(ArrayList items, Set selectedKeys, ColorScheme theme, Function2 onChange, Function1 onSelect, int changed) {
      this.items = items;
      this.selectedKeys = selectedKeys;
      this.theme = theme;
      this.onChange = onChange;
      this.onSelect = onSelect;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      Composer impl = (Composer) composer;
      ((Integer) flags).getClass();
      // The list and set are held by reference, so changes made to them later are seen on the next
      // call; the mask is always updateChangedFlags(1).
      ComposeDialogs.ReorderableList(this.items, this.selectedKeys, this.theme, this.onChange, this.onSelect, impl, RecomposeScopeImplKt.updateChangedFlags(1));
      return Unit.INSTANCE;
   }
}
