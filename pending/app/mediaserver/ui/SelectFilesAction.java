/*
 * A zero-argument action that switches the owning activity to the files content type and then
 * selects the entry key held by the stored item.
 */
package app.mediaserver.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectFilesAction implements Function0 {
   public final BaseActivity owner;
   public final AppearanceCallbackLambda item;

   public SelectFilesAction(BaseActivity owner, AppearanceCallbackLambda item) {
      super();
      this.owner = owner;
      this.item = item;
   }

   @Override
   public final Object invoke() {
      this.owner.setContentType(ContentType.FILES);
      this.owner.selectKey(this.item.entry.Key);
      return Unit.INSTANCE;
   }
}
