/*
 * Supplies view model creation extras: the lazily resolved owner's defaults when it has a default
 * factory, otherwise empty extras.
 */
package app.debug

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val hasDefaultFactory = lazyOwner.value as? HasDefaultViewModelProviderFactory
        return hasDefaultFactory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
