/*
 * Supplies creation extras for a lazily resolved view-model owner, and uses empty extras when the
 * owner has no default factory.
 */
package app.home2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasLambda(private val viewModelLazy: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Reading value resolves the lazy owner on the first call.
        val owner = viewModelLazy.value
        if (owner is HasDefaultViewModelProviderFactory) {
            return owner.defaultViewModelCreationExtras
        }
        return CreationExtras.Empty
    }
}
