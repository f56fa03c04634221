/*
 * Resolves a lazily held owner on first call and returns its ViewModelStore, for use as a store
 * supplier.
 */
package app.settings.actions

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(
    private val owner: Lazy<*>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return (owner.value as ViewModelStoreOwner).viewModelStore
    }
}
