/*
 * Binds a one-argument action to a captured ResumeItem so it can be used as a no-argument
 * callback; the action's result is discarded and Unit returned.
 */
package app.panorama;

import app.home.ResumeItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemSelectAction implements Function0 {
   public final Function1 action;
   public final ResumeItem item;

   public ItemSelectAction(Function1 action, ResumeItem item) {
      this.action = action;
      this.item = item;
   }

   @Override
   public final Object invoke() {
      this.action.invoke(this.item);
      return Unit.INSTANCE;
   }
}
