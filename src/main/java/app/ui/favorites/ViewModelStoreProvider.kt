/*
 * Supplies the ViewModelStore of a lazily resolved owner, resolving the Lazy on the first call and
 * reusing that owner afterwards.
 */
package app.ui.favorites

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

/**
 * 返回 owner 的 ViewModelStore
 */
internal class ViewModelStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
