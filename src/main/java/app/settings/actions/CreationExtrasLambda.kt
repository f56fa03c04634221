/*
 * Supplies creation extras from a lazily held ViewModelStoreOwner, and is used when a view model
 * is created.
 */
package app.settings.actions

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(
    private val owner: Lazy<*>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val owner = owner.value as ViewModelStoreOwner
        val hasDefaultViewModelProviderFactory = if (owner is HasDefaultViewModelProviderFactory) owner else null
        // Owners that do not provide a default factory get CreationExtras.Empty.
        return hasDefaultViewModelProviderFactory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
