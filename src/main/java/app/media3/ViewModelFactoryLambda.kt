package app.media3

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

/**
 * Resolves the [ViewModelProvider.Factory] for a [MediaServerContentFragment]: the
 * owner's default factory when it provides one, otherwise the fragment's own factory.
 *
 * @param fragment   The owning fragment; used as the fallback factory source.
 * @param ownerLazy  Lazily resolved owner whose default factory is preferred.
 */
internal class ViewModelFactoryLambda(
    private val fragment: MediaServerContentFragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy value resolves the owner on the first call. Later calls reuse that same
        // owner.
        val owner = ownerLazy.value
        val hasFactory = owner as? HasDefaultViewModelProviderFactory
        // An owner without its own default factory falls back to the fragment's factory.
        return hasFactory?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
