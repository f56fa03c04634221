/*
 * Supplies view model creation extras from the lazy owner, or an empty set when it has none.
 */
package app.panorama

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelCreationExtrasLookup(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val creationExtras =
            (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        // Any owner without a default factory gets CreationExtras.Empty here rather than null.
        return creationExtras ?: CreationExtras.Empty
    }
}
