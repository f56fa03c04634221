/*
 * Supplies creation extras for a lazily resolved owner: that owner's
 * defaultViewModelCreationExtras when it implements HasDefaultViewModelProviderFactory, otherwise
 * the library's empty extras.
 */
package app.cloud.files

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val value = owner.value
        val factory: HasDefaultViewModelProviderFactory? =
            if (value is HasDefaultViewModelProviderFactory) value else null
        val extras = factory?.defaultViewModelCreationExtras
        // Falling back to CreationExtras.Empty means a non-null value is always returned.
        return extras ?: CreationExtras.Empty
    }
}
