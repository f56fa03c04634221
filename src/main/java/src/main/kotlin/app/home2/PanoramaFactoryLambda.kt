/*
 * Supplies the view-model factory: the lazily resolved owner's default factory when it provides
 * one, otherwise the fragment's own default factory.
 */
package app.home2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment

internal class PanoramaFactoryLambda(
    private val fragment: HomePanoramaFragment,
    private val ownerLazy: kotlin.Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading ownerLazy here creates the owner on the first factory request.
        val backStackEntry = ownerLazy.value as? HasDefaultViewModelProviderFactory
        return backStackEntry?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
