/*
 * Returns the ViewModelStore of a lazily created owner.
 */
package app.ui.shared

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(val lazyOwner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    /**
     * The first call forces the Lazy to create the owner.
     */
    override fun invoke(): ViewModelStore = lazyOwner.value.viewModelStore
}
