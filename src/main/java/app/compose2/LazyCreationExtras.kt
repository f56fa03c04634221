/*
 * Returns creation extras for a ViewModel from the lazily resolved owner. Reading the lazy value
 * resolves that owner on first call.
 */
package app.compose2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class LazyCreationExtras(
  private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
    val owner = ownerLazy.value as? HasDefaultViewModelProviderFactory
    if (owner != null) {
      return owner.defaultViewModelCreationExtras
    }
    // Owners that do not implement HasDefaultViewModelProviderFactory receive the empty extras.
    return CreationExtras.Empty
  }
}
