/*
 * Returns the FragmentProvider's fragment, typed as a ViewModelStoreOwner, on every call.
 */
package app.ui.favorites

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProvider(private val provider: FragmentProvider) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = provider.invoke()
}
