/*
 * Returns the view-model store of the lazily resolved owner; both kinds do the same, and a value
 * that is not an owner throws.
 */
package app.ui.favorites

import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider2(val owner: Lazy<Any?>, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> (owner.value as androidx.lifecycle.ViewModelStoreOwner).viewModelStore
        else -> (owner.value as androidx.lifecycle.ViewModelStoreOwner).viewModelStore
    }
}
