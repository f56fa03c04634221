/*
 * Chooses the ViewModel factory for a lazily resolved owner. It uses the owner's default factory
 * when the owner provides one, and otherwise the fragment's own default factory.
 */
package app.cloud.files

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.home.cloud.TVCloudStorageFragment

class ViewModelFactoryLambda(
    private val fragment: TVCloudStorageFragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value forces the Lazy, so the first call resolves the owner.
        val owner = ownerLazy.value
        val defaultFactory = (owner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
        return defaultFactory ?: fragment.defaultViewModelProviderFactory
    }
}
