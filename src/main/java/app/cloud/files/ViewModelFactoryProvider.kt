/*
 * Chooses the ViewModel factory for a lazily resolved owner: the owner's default factory when
 * present, otherwise the fragment's own default.
 */
package app.cloud.files

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.home.cloud.CloudStorageFragment

class ViewModelFactoryProvider(
    val fragment: CloudStorageFragment,
    val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        if (owner is HasDefaultViewModelProviderFactory) {
            val defaultFactory = owner.defaultViewModelProviderFactory
            // A null default factory falls through to the fragment's factory, just as an owner
            // without HasDefaultViewModelProviderFactory does.
            if (defaultFactory != null) {
                return defaultFactory
            }
        }
        return fragment.defaultViewModelProviderFactory
    }
}
