/*
 * Returns the owner's view model store, resolving the lazy owner on first use.
 */
package app.debug

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider2(
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : kotlin.jvm.functions.Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return lazyOwner.value.viewModelStore
    }
}
