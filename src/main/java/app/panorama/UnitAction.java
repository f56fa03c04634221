/*
 * Works as a no-argument callback that does nothing and always returns Unit.INSTANCE.
 */
package app.panorama;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitAction implements Function0 {
   @Override
   public final Object invoke() {
      return Unit.INSTANCE;
   }
}
