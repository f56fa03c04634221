/*
 * Supplies CreationExtras for building a ViewModel. It returns the owner's default extras when the
 * lazily resolved owner provides defaults, and CreationExtras.Empty otherwise.
 */
package app.compose2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(
  private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
    val owner = ownerLazy.value as? HasDefaultViewModelProviderFactory
    if (owner != null) {
      return owner.defaultViewModelCreationExtras
    }
    return CreationExtras.Empty
  }
}
