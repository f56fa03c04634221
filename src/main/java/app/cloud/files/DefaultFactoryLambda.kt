/*
 * Picks the ViewModelProvider.Factory for a lazily resolved owner: that owner's default factory
 * when it implements HasDefaultViewModelProviderFactory, otherwise the CloudStorageFileFragment's
 * own default factory.
 */
package app.cloud.files

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment

class DefaultFactoryLambda(
    val fragment: CloudStorageFileFragment,
    val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val value = owner.value
        val factory: HasDefaultViewModelProviderFactory? =
            if (value is HasDefaultViewModelProviderFactory) value else null
        val backstackFactory = factory?.defaultViewModelProviderFactory
        // The owner's factory takes priority; the fragment's is used only when the owner offers
        // none.
        return backstackFactory ?: fragment.defaultViewModelProviderFactory
    }
}
