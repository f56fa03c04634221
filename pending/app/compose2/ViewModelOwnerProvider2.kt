/*
 * Exposes the fragment returned by TVFragmentProvider as a ViewModelStoreOwner by casting it on
 * each call.
 */
package app.compose2

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider2(
  private val provider: TVFragmentProvider,
) : Function0<ViewModelStoreOwner> {
  override fun invoke(): ViewModelStoreOwner = provider() as ViewModelStoreOwner
}
