/*
 * Binds a one-argument action to a captured MediaItem, turning it into a no-argument callback that
 * passes that item on each call and returns Unit.
 */
package app.panorama;

import app.data.model.MediaItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectItemAction implements Function0 {
   public final Function1 action;
   public final MediaItem item;

   public SelectItemAction(Function1 action, MediaItem item) {
      this.action = action;
      this.item = item;
   }

   @Override
   public final Object invoke() {
      this.action.invoke(this.item);
      return Unit.INSTANCE;
   }
}
