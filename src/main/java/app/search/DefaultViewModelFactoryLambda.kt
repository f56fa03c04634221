/*
 * Supplies the view-model factory for SearchFragment.
 */
package app.search

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.home.search.SearchFragment

class DefaultViewModelFactoryLambda(val fragment: SearchFragment, val viewModelLazy: Lazy<ViewModelStoreOwner>): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading viewModelLazy.value initializes the owner. An owner without a default factory
        // falls back to the fragment's own factory.
        return (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
