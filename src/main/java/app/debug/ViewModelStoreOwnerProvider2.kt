/*
 * Returns the settings fragment from the given provider as a view model store owner.
 */
package app.debug

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider2(
    private val fragmentProvider: FragmentProvider2,
) : kotlin.jvm.functions.Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return fragmentProvider.invoke()
    }
}
