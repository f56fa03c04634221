/*
 * Supplies the view model factory by asking the lazy owner first and falling back to the fragment.
 */
package app.panorama

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment

internal class FragmentViewModelFactoryLookup(
    private val fragment: HomePanoramaFragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val hasFactory =
            (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        // Reading owner.value creates the lazy owner on first call. Any owner without a default
        // factory falls through to the fragment's factory.
        return hasFactory ?: fragment.defaultViewModelProviderFactory
    }
}
