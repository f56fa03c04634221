/*
 * Sends the inverse of a fixed enabled value to a change callback; repeated calls send the same
 * value because enabled never changes.
 */
package app.panorama;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleAction implements Function0 {
   public final Function1 onChange;
   public final boolean enabled;

   public ToggleAction(Function1 onChange, boolean enabled) {
      this.onChange = onChange;
      this.enabled = enabled;
   }

   @Override
   public final Object invoke() {
      Boolean value = !this.enabled;
      this.onChange.invoke(value);
      return Unit.INSTANCE;
   }
}
