/*
 * Supplies a ViewModelStoreOwner on demand by delegating each call to the wrapped provider.
 */
package app.cloud.files

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(
    private val provider: ActorDetailSource
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return provider.invoke()
    }
}
