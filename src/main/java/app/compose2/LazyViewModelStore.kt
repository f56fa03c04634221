/*
 * Resolves the lazy owner on first call and returns the ViewModelStore that holds its ViewModels.
 */
package app.compose2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class LazyViewModelStore(
  private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    return ownerLazy.value.viewModelStore
  }
}
