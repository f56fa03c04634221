/*
 * Adapts a FragmentProvider into a ViewModelStoreOwner function, forwarding each call.
 */
package app.search

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProvider(private val provider: FragmentProvider) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider.invoke()
}
