/*
 * Picks the ViewModel factory for the delegate: the lazy owner is resolved on invocation and its
 * default factory is used if it has one.
 */
package app.continuewatching

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

/**
 * Returns the owner factory when available, otherwise falls back to the fragment factory.
 */
class ViewModelFactoryProvider2(
    val fragment: MediaServerContentFragment,
    val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val value = owner.value
        val factory = value as? HasDefaultViewModelProviderFactory
        // Owners without HasDefaultViewModelProviderFactory fall back to the fragment's own
        // default factory.
        return factory?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
