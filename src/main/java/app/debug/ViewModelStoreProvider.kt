/*
 * Returns the ViewModelStore of a lazily held owner. The owner is only resolved when this is
 * invoked, not at construction.
 */
package app.debug

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    val lazyOwner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
   public override operator fun invoke(): ViewModelStore {
      return lazyOwner.value.viewModelStore;
   }
}
