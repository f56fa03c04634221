/*
 * Works as a no-argument callback that sets the captured MutableState to null and returns Unit;
 * repeated calls leave it null.
 */
package app.panorama;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearStateAction implements Function0 {
   public final MutableState state;

   public ClearStateAction(MutableState state) {
      this.state = state;
   }

   @Override
   public final Object invoke() {
      this.state.setValue(null);
      return Unit.INSTANCE;
   }
}
