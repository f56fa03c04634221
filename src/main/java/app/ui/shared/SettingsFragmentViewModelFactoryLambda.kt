/*
 * Chooses the ViewModel factory: the lazy owner's default factory when it has one, otherwise the
 * fragment's own default factory. Reading the lazy value creates the owner on the first call.
 */
package app.ui.shared

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.home.settings.SettingsFragment

internal class SettingsFragmentViewModelFactoryLambda(
    private val fragment: SettingsFragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
