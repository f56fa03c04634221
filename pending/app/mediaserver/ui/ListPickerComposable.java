/*
 * A restartable body that redraws SearchHistory.HistoryContent with the captured items and the
 * select, delete and confirm callbacks. The generic invoke casts the composer, unboxes the changed
 * value and delegates, then returns Unit as Function2 requires.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import app.util.SearchHistory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListPickerComposable implements Function2 {
   public final List items;
   public final Function1 onSelect;
   public final Function1 onDelete;
   public final Function0 onConfirm;

   public ListPickerComposable(List items, Function1 onSelect, Function1 onDelete, Function0 onConfirm, int flags) {
      super();
      this.items = items;
      this.onSelect = onSelect;
      this.onDelete = onDelete;
      this.onConfirm = onConfirm;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      // The flags are always the constant updateChangedFlags(1), so the changed value handed to
      // invoke plays no part in the call.
      SearchHistory.HistoryContent(this.items, this.onSelect, this.onDelete, this.onConfirm, composer, RecomposeScopeImplKt.updateChangedFlags(1));
   }
}
