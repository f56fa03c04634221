/*
 * Picks the ViewModelProvider.Factory for a lazily resolved ViewModelStoreOwner. It uses the
 * owner's own default factory when the owner provides one, and otherwise falls back to the
 * fragment's default factory.
 */
package app.ui.favorites

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.melrelio.app.ui.home.favorites.TVFavoritesFragment

import kotlin.Lazy

internal class ViewModelFactoryProvider(
    private val fragment: TVFavoritesFragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the Lazy on the first call, and later calls reuse the same owner.
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory ?: fragment.getDefaultViewModelProviderFactory()
        } else {
            fragment.getDefaultViewModelProviderFactory()
        }
    }
}
