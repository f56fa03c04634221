/*
 * Adapts a two-argument callback into a one-argument Boolean callback by pairing each incoming
 * flag with the captured HomeModule.
 */
package app.panorama;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BooleanValueDispatcher implements Function1 {
   public final Function2 action;
   public final HomeModule value;

   public BooleanValueDispatcher(Function2 action, HomeModule value) {
      this.action = action;
      this.value = value;
   }

   @Override
   public final Object invoke(Object checked) {
      Boolean flag = (Boolean) checked;
      // Unboxing throws NullPointerException on a null argument before the action runs.
      flag.booleanValue();
      this.action.invoke(this.value, flag);
      return Unit.INSTANCE;
   }
}
