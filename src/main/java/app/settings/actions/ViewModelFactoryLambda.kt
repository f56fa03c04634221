/*
 * Supplies a view-model factory. It uses the lazily resolved owner's default factory when the
 * owner offers one and otherwise falls back to the fragment's. Reading ownerLazy.value resolves
 * the owner on first use.
 */
package app.settings.actions

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import com.melrelio.app.ui.home.settings.SettingsFragment

class ViewModelFactoryLambda(
        val fragment: SettingsFragment,
        val ownerLazy: Lazy<androidx.lifecycle.ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
            (ownerLazy.value as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
