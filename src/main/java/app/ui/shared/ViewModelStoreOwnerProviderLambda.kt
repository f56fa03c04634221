/*
 * Returns the fragment from the wrapped provider as the ViewModelStoreOwner, so that fragment owns
 * the ViewModels.
 */
package app.ui.shared

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProviderLambda(
    private val fragmentProvider: SettingsFragmentProviderLambda,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragmentProvider()
}
