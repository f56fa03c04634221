/*
 * Hands out the provider's fragment as a ViewModelStoreOwner, and the cast throws if it is not
 * one.
 */
package app.search

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(
    private val provider: SearchFragmentProvider,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return provider() as ViewModelStoreOwner
    }
}
