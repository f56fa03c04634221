/*
 * Turns a FragmentProvider into a ViewModelStoreOwner supplier by returning the fragment it yields
 * on each call.
 */
package app.debug

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    val provider: FragmentProvider
) : () -> ViewModelStoreOwner {
   public override operator fun invoke(): ViewModelStoreOwner {
      return provider.invoke();
   }
}
