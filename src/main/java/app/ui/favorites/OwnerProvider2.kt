/*
 * Calls the given FragmentProvider2 and returns its fragment as a ViewModelStoreOwner; both kinds
 * do the same, and any other provider type throws.
 */
package app.ui.favorites

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerProvider2(val provider: Lambda<*>, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> (provider as FragmentProvider2).invoke() as ViewModelStoreOwner
        else -> (provider as FragmentProvider2).invoke() as ViewModelStoreOwner
    }
}
