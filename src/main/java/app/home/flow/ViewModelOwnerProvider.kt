/*
 * Yields the home fragment as view model store owner by delegating to the fragment provider.
 */
package app.home.flow

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProvider(
    private val provider: HomeFragmentProvider,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider.invoke()
}
