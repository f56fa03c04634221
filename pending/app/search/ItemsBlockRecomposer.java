/*
 * When invoked with a Composer, it calls HistoryScreen.showHistoryList again with the history list
 * and the three callbacks stored at construction, then returns Unit.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemsBlockRecomposer implements Function2 {
   public final List history;
   public final Function1 onItemSelected;
   public final Function1 action;
   public final Function0 onClear;

   public ItemsBlockRecomposer(List history, Function1 onItemSelected, Function1 action, Function0 onClear, int flags) {
      this.history = history;
      this.onItemSelected = onItemSelected;
      this.action = action;
      this.onClear = onClear;
   }

   /**
    * The callbacks keep their constructor order: onItemSelected, action, then onClear. The changed
    * flags are fixed at updateChangedFlags(1) instead of coming from a constructor value.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composer2 = (Composer)composer;
      HistoryScreen.showHistoryList(this.history, this.onItemSelected, this.action, this.onClear, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
      return Unit.INSTANCE;
   }
}
