/*
 * Exposes the fragment from a FragmentProvider as a ViewModelStoreOwner, fetching it on each call.
 */
package app.feed

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val provider: FragmentProvider,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return provider.invoke()
    }
}
