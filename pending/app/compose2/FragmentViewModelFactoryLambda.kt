/*
 * Supplies the ViewModel factory for the discovery fragment. It uses the default factory of the
 * lazily resolved owner when that owner has one, and otherwise falls back to the fragment's own
 * default factory.
 */
package app.compose2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.melrelio.app.ui.home.discover.TVDiscoveryFragment

class FragmentViewModelFactoryLambda(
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
