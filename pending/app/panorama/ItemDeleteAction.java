/*
 * Binds a FragmentNavigationHandler to a captured ResumeItem, giving a no-argument callback that
 * passes that item to the handler on every call and returns Unit.
 */
package app.panorama;

import app.home.ResumeItem;

import home.FragmentNavigationHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemDeleteAction implements Function0 {
   public final FragmentNavigationHandler action;
   public final ResumeItem item;

   public ItemDeleteAction(FragmentNavigationHandler action, ResumeItem item) {
      this.action = action;
      this.item = item;
   }

   @Override
   public final Object invoke() {
      this.action.invoke(this.item);
      return Unit.INSTANCE;
   }
}
