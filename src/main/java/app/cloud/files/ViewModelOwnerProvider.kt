/*
 * Returns the provider's fragment cast to ViewModelStoreOwner. The cast throws at runtime if the
 * fragment does not implement it.
 */
package app.cloud.files

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(private val provider: FragmentProvider) : () -> ViewModelStoreOwner {
    override fun invoke() = provider.invoke() as ViewModelStoreOwner
}
