/*
 * Adapts a FragmentEventHandler into a no-argument callback that hands it the captured
 * HomePanoramaAddition and returns Unit, and repeats the same dispatch on every call.
 */
package app.panorama;

import home.FragmentEventHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissItemAction implements Function0 {
   public final FragmentEventHandler action;
   public final HomePanoramaAddition item;

   public DismissItemAction(FragmentEventHandler action, HomePanoramaAddition item) {
      this.action = action;
      this.item = item;
   }

   @Override
   public final Object invoke() {
      this.action.invoke(this.item);
      return Unit.INSTANCE;
   }
}
