/*
 * Supplies the view model factory: the lazily resolved owner's default factory when it has one,
 * otherwise the home fragment's own default factory.
 */
package app.home.flow

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.home.rec.HomeFragment
import kotlin.Lazy

internal class ViewModelFactoryProvider(
    private val fragment: HomeFragment,
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
