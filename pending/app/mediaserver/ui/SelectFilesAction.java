/*
 * A zero-argument action that switches the owning activity to the files content type and then
 * selects the entry key held by the stored item.
 */
package app.mediaserver.ui;

import app.search.MediaSearchViewModel;
import app.search.SearchScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectFilesAction implements Function0 {
   public final MediaSearchViewModel owner;
   public final AppearanceCallbackLambda item;

   public SelectFilesAction(MediaSearchViewModel owner, AppearanceCallbackLambda item) {
      super();
      this.owner = owner;
      this.item = item;
   }

   @Override
   public final Object invoke() {
      this.owner.setSelectedScope(SearchScope.FILES);
      this.owner.setSelectedSource(this.item.entry.Key);
      return Unit.INSTANCE;
   }
}
