/*
 * Resolves the lazy owner on invocation and supplies its default creation extras to the ViewModel
 * delegate.
 */
package app.continuewatching

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the owner's default creation extras, or empty extras when the owner has no default factory.
 */
class CreationExtrasProvider(
    val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val value = owner.value
        // Owners that do not implement HasDefaultViewModelProviderFactory yield
        // CreationExtras.Empty instead of failing.
        val factory = value as? HasDefaultViewModelProviderFactory
        if (factory != null) {
            return factory.defaultViewModelCreationExtras
        }
        return CreationExtras.Empty
    }
}
