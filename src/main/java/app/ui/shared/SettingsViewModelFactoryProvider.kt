/*
 * Supplies the factory for the fragment's view models. It reads the lazy owner and uses that
 * owner's default factory when the owner offers one, and otherwise falls back to the fragment's
 * own default factory.
 */
package app.ui.shared

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.home.settings.SettingsFragment

internal class SettingsViewModelFactoryProvider(
    private val fragment: SettingsFragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
