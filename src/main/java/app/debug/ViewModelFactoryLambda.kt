/*
 * Chooses the factory used to create view models. It uses the lazily resolved owner's default
 * factory when the owner implements HasDefaultViewModelProviderFactory, and the SettingsFragment's
 * own default factory otherwise.
 */
package app.debug

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.home.settings.SettingsFragment

class ViewModelFactoryLambda(
    private val fragment: SettingsFragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // The first access resolves the owner, and later calls reuse the same instance.
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        else
            fragment.defaultViewModelProviderFactory
    }
}
