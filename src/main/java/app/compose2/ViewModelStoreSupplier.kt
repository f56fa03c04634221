/*
 * Returns the ViewModelStore of the lazily resolved owner, creating that owner on the first
 * invoke.
 */
package app.compose2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(
  private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    return ownerLazy.value.viewModelStore
  }
}
