/*
 * Resolves the ViewModel factory by using the lazily created owner's default factory when it has
 * one, and otherwise the discovery fragment's default factory. Reading the lazy value creates the
 * owner on first use.
 */
package app.compose2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.home.discover.TVDiscoveryFragment

class ViewModelFactoryLambda(
  private val fragment: TVDiscoveryFragment,
  private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    val owner = viewModelLazy.value as? HasDefaultViewModelProviderFactory
    if (owner != null) {
      val viewModel = owner.defaultViewModelProviderFactory
      if (viewModel != null) {
        return viewModel
      }
    }
    return fragment.defaultViewModelProviderFactory
  }
}
