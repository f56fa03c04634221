/*
 * Picks the ViewModel factory for the discovery screen: the lazily obtained store owner's default
 * factory if that owner provides one, otherwise the fragment's own default factory.
 */
package app.compose2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.home.discover.TVDiscoveryFragment
import kotlin.Lazy

class DiscoverViewModelFactoryLambda(
    private val fragment: TVDiscoveryFragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value creates the lazy owner on first call.
        return (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
