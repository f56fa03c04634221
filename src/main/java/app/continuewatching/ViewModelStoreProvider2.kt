/*
 * Reads the viewModelStore from the lazily resolved owner, so the owner is only created on the
 * first invocation.
 */
package app.continuewatching

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Lazy-backed ViewModelStore provider for the viewModels() delegate.
 */
class ViewModelStoreProvider2(
    val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
