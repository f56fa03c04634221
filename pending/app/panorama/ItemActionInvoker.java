/*
 * Binds a one-argument action to a captured ItemDetails so it can run as a no-argument callback;
 * the action's own result is discarded and Unit returned.
 */
package app.panorama;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemActionInvoker implements Function0 {
   public final Function1 action;
   public final ItemDetails item;

   public ItemActionInvoker(Function1 action, ItemDetails item) {
      this.action = action;
      this.item = item;
   }

   @Override
   public final Object invoke() {
      this.action.invoke(this.item);
      return Unit.INSTANCE;
   }
}
