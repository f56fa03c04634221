/*
 * Clears the pending-item state, resets exposure for the captured item on the view model, then
 * opens the catalog for that item's key through the owner's callbacks.
 */
package app.panorama;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemDismissAction implements Function0 {
   public final PanoramaViewModel host;
   public final DescribedItem item;
   public final HomePanoramaCallbacks owner;
   public final MutableState pendingState;

   public ItemDismissAction(PanoramaViewModel host, DescribedItem item, HomePanoramaCallbacks owner, MutableState pendingState) {
      this.host = host;
      this.item = item;
      this.owner = owner;
      this.pendingState = pendingState;
   }

   @Override
   public final Object invoke() {
      // The steps run in this order, so the state is already null before host or owner is called,
      // even if one of them throws.
      this.pendingState.setValue(null);
      DescribedItem item = this.item;
      this.host.resetExposure(item);
      this.owner.openCatalog.invoke(item.getKey());
      return Unit.INSTANCE;
   }
}
