/*
 * Flips the Boolean held in a Compose MutableState each time it is invoked. The state must hold a
 * non-null Boolean, because unboxing null throws NullPointerException.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleAction implements Function0 {
   public final MutableState toggleState;

   public ToggleAction(MutableState toggleState) {
      super();
      this.toggleState = toggleState;
   }

   @Override
   public final Object invoke() {
      this.toggleState.setValue(!((Boolean)this.toggleState.getValue()));
      return Unit.INSTANCE;
   }
}
