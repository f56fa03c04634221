/*
 * A restartable body that redraws SourceScreens.sourceList with the owning activity and the
 * search callback captured at construction.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.search.MediaSearchViewModel;
import app.search.SourceScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemComposable implements Function2 {
   public final MediaSearchViewModel viewModel;
   public final Function1 onSearch;

   public ItemComposable(MediaSearchViewModel viewModel, Function1 onSearch, int flags) {
      super();
      this.viewModel = viewModel;
      this.onSearch = onSearch;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // Returns Unit after delegating, because Function2 needs an object result.
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      // Passes the constant updateChangedFlags(1), so the changed value given to invoke does not
      // reach HistorySection.
      SourceScreens.sourceList(this.viewModel, this.onSearch, composer, RecomposeScopeImplKt.updateChangedFlags(1));
   }
}
