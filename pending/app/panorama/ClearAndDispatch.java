/*
 * Works as a no-argument callback that clears a shared pending-item state and then opens the
 * captured ResumeItem through the owner's openMedia handler.
 */
package app.panorama;

import app.home.ResumeItem;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearAndDispatch implements Function0 {
   public final HomePanoramaCallbacks owner;
   public final ResumeItem item;
   public final MutableState pendingState;

   public ClearAndDispatch(HomePanoramaCallbacks owner, ResumeItem item, MutableState pendingState) {
      this.owner = owner;
      this.item = item;
      this.pendingState = pendingState;
   }

   @Override
   public final Object invoke() {
      // The state is cleared before the handler runs, so it is already null even if openMedia
      // throws.
      this.pendingState.setValue(null);
      this.owner.openMedia.invoke(this.item);
      return Unit.INSTANCE;
   }
}
