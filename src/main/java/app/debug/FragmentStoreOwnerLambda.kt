/*
 * Exposes the fragment from a FragmentOwnerLambda as a ViewModelStoreOwner.
 */
package app.debug

import androidx.lifecycle.ViewModelStoreOwner

class FragmentStoreOwnerLambda(
    private val provider: FragmentOwnerLambda
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = provider.invoke()
}
