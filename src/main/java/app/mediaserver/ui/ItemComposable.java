/*
 * A restartable body that redraws SourceScreens.sourceList with the owning activity and the
 * content callback captured at construction.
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
   public final MediaSearchViewModel owner;
   public final Function1 content;

   public ItemComposable(MediaSearchViewModel owner, Function1 content, int flags) {
      super();
      this.owner = owner;
      this.content = content;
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
      SourceScreens.sourceList(this.owner, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(1));
   }
}
