/*
 * Reads the owner's view model store. The first call resolves the Lazy owner, and later calls
 * reuse it.
 */
package app.cloud.files

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke() = owner.value.viewModelStore
}
