/*
 * Supplies the view-model creation extras of an owner that is resolved lazily, and falls back to
 * empty extras when the owner has no default factory.
 */
package app.search

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultCreationExtrasProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Reading the lazy value here resolves the owner on the first call, not when this provider
        // is built.
        val ownerVal = owner.value
        return (ownerVal as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
