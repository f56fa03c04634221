/*
 * Returns the fragment from FragmentGetter as the ViewModelStoreOwner on each call.
 */
package app.media3

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val fragmentProvider: FragmentGetter) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragmentProvider()
}
