package app.panorama;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Lets a one-argument action stand where an (index, item) callback is expected.
 */
public final class ArgDroppingAdapter implements Function2 {
   public final Function1 action;

   public ArgDroppingAdapter(Function1 action) {
      this.action = action;
   }

   // The index argument is only unboxed; the item is passed on.
   @Override
   public final Object invoke(Object index, Object item) {
      ((Integer) index).intValue();
      // The action's result is returned unchanged.
      return this.action.invoke(item);
   }
}
