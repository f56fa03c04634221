/*
 * Resolves the owner lazily and returns its default view model factory when it provides one;
 * otherwise it returns the FavoritesFragment's own default factory.
 */
package home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.home.favorites.FavoritesFragment

class ViewModelFactoryProvider(
    private val fragment: FavoritesFragment,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
