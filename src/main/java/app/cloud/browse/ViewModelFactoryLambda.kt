/*
 * Chooses the ViewModel factory for a ViewModelStoreOwner held in a Lazy, which is only resolved
 * when invoke runs. It uses the owner's default factory when there is one, and falls back to the
 * fragment's own default factory in two cases. One is an owner that is not a
 * HasDefaultViewModelProviderFactory, and the other is an owner whose factory is null.
 */
package app.cloud.browse

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.home.cloud.CloudStorageFragment

internal class ViewModelFactoryLambda(
    private val fragment: CloudStorageFragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> androidx.lifecycle.ViewModelProvider.Factory {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
