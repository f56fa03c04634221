/*
 * Returns the fragment from TVFragmentSupplier, cast to ViewModelStoreOwner, for use as a
 * ViewModel owner.
 */
package app.compose2

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerSupplier(
  private val provider: TVFragmentSupplier,
) : Function0<ViewModelStoreOwner> {
  override fun invoke(): ViewModelStoreOwner = provider() as ViewModelStoreOwner
}
