/*
 * Supplies a ViewModel factory when invoked. The owner is resolved only then; its own default
 * factory is used if it has one, otherwise the fragment's.
 */
package app.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.home.panorama.TVHomePanoramaFragment

private class PanoramaViewModelFactoryProvider(
    private val fragment: TVHomePanoramaFragment, private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading owner.value forces the Lazy here, so the owner must be obtainable whenever the
        // factory is requested.
        val value = owner.value
        return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
