/*
 * Supplies view-model creation extras: resolves the lazy owner, returns its default extras when it
 * has a default provider factory, else empty extras. Both kinds do the same; an owner that is not
 * a ViewModelStoreOwner throws on the cast.
 */
package app.ui.favorites

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasProvider2(val owner: Lazy<Any?>, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val value = owner.value as ViewModelStoreOwner
            if (value is androidx.lifecycle.HasDefaultViewModelProviderFactory) value.defaultViewModelCreationExtras
            else CreationExtras.Empty
        }
        else -> {
            val value = owner.value as ViewModelStoreOwner
            if (value is androidx.lifecycle.HasDefaultViewModelProviderFactory) value.defaultViewModelCreationExtras
            else CreationExtras.Empty
        }
    }
}
