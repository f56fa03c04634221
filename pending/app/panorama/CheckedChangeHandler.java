/*
 * Unboxes a Boolean, pairs it with the owning row in a CallbackListener and passes that listener
 * to updateSettings on the view model.
 */
package app.panorama;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckedChangeHandler implements Function1 {
   public final PanoramaViewModel store;
   public final HomePanoramaLibraryRow owner;

   public CheckedChangeHandler(PanoramaViewModel store, HomePanoramaLibraryRow owner) {
      this.store = store;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object value) {
      // A null or non-Boolean argument throws here, before any settings update.
      boolean checked = ((Boolean)value).booleanValue();
      CallbackListener listener = new CallbackListener(this.owner, checked);
      this.store.updateSettings(listener);
      return Unit.INSTANCE;
   }
}
