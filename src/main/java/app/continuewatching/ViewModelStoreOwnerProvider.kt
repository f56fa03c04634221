/*
 * Delegates straight to the wrapped FragmentOwnerProvider, so invoking it yields that provider's
 * fragment as the store owner.
 */
package app.continuewatching

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Resolves the store owner through the given owner producer.
 */
class ViewModelStoreOwnerProvider(
    val ownerProducer: FragmentOwnerProvider,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
