/*
 * Supplies the FavoritesFragment from the wrapped provider as the view model store owner.
 */
package home

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(
    private val provider: FavoritesFragmentProvider,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider.invoke()
}
