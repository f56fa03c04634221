/*
 * Supplies the view model factory on demand by resolving the owner lazily. It returns the owner's
 * default factory when the owner has one, otherwise the fragment's own default factory.
 */
package app.mediaserver.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

class DefaultFactoryLambda(
    private val fragment: MediaServerContentFragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        val hasDefaultViewModelProviderFactory = owner as? HasDefaultViewModelProviderFactory
        // An owner that offers no defaults falls back to the fragment's factory instead of leaving
        // the caller without a factory.
        return hasDefaultViewModelProviderFactory?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
