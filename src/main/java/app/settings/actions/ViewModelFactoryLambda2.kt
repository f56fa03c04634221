/*
 * Picks the ViewModelProvider.Factory for a lazily held owner, falling back to the fragment's own
 * factory.
 */
package app.settings.actions

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.home.settings.SettingsFragment

class ViewModelFactoryLambda2(
    private val fragment: SettingsFragment,
    private val owner: Lazy<*>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = owner.value as ViewModelStoreOwner
        val hasDefaultViewModelProviderFactory = if (owner is HasDefaultViewModelProviderFactory) owner else null
        val factory = hasDefaultViewModelProviderFactory?.defaultViewModelProviderFactory
        // The factory is null only when the owner does not implement
        // HasDefaultViewModelProviderFactory.
        if (factory != null) return factory
        
        return fragment.defaultViewModelProviderFactory
    }
}
