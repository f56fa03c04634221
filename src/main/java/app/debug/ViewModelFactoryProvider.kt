/*
 * Supplies a view model factory: the lazily resolved owner's default factory if the owner provides
 * one, otherwise the settings fragment's own default factory.
 */
package app.debug

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.home.settings.SettingsFragment

class ViewModelFactoryProvider(
    private val fragment: SettingsFragment,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val hasDefaultFactory = lazyOwner.value as? HasDefaultViewModelProviderFactory
        return hasDefaultFactory?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
