/*
 * A restartable body that redraws SearchScreenKt.SuggestionList with the captured items, title,
 * and select and delete callbacks whenever Compose reruns it.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import app.util.SearchScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListComposable implements Function2 {
   public final List items;
   public final String title;
   public final Function1 onSelect;
   public final Function1 onDelete;

   public ListComposable(List items, String title, Function1 onSelect, Function1 onDelete, int flags) {
      super();
      this.items = items;
      this.title = title;
      this.onSelect = onSelect;
      this.onDelete = onDelete;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // The composer must be a Composer, or this cast throws ClassCastException.
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      // Always passes the constant updateChangedFlags(1), so the changed value given to invoke
      // never reaches SuggestionList.
      SearchScreenKt.SuggestionList(this.items, this.title, this.onSelect, this.onDelete, composer, RecomposeScopeImplKt.updateChangedFlags(1));
   }
}
