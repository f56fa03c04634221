/*
 * Supplies the ViewModelStore of a lazily resolved owner; the owner is only resolved on the first
 * invoke.
 */
package app.settings.actions

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
