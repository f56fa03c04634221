/*
 * Supplies CreationExtras for a ViewModelStoreOwner held in a Lazy, which is only resolved when
 * invoke runs. It returns the owner's default extras when the owner offers a default factory, and
 * otherwise returns empty extras.
 */
package app.cloud.browse

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelExtrasLambda(private val ownerLazy: Lazy<ViewModelStoreOwner>) :
    () -> androidx.lifecycle.viewmodel.CreationExtras {
    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras {
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else androidx.lifecycle.viewmodel.CreationExtras.Empty
    }
}
